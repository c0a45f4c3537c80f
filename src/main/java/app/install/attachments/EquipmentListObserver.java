/*
 * Observes LiveData for an AllDevicesFragment target, with variant choosing the handler. Variant 0
 * applies an Integer visibility to the list progress view. Variant 1 applies an Integer visibility
 * to the empty-list view and then picks its text from the mutableDevices value and the devices
 * collection. Variant 2 shows a login-expired toast on code 401. Text for the empty view comes
 * from the context held by AppContextHolder, which must be set before variant 1 updates arrive.
 */
package app.install.attachments;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.brisazo.calibrationtool.R;
import com.brisazo.install.view.SearchByBarcodeView;

import app.receiver.AppContextHolder;
import app.receiver.ToastHelperKt;
import app.install.viewmodel.InstallAllDevicesListViewModel;

import java.util.Collection;

public final class EquipmentListObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    // Any variant other than 0, 1 or 2 throws a NullPointerException through throw
                    // null.
                    throw null;
                }
                Integer errorCode = (Integer) t;
                // Null and any code other than 401 are ignored.
                if (errorCode != null && errorCode.intValue() == 401) {
                    ToastHelperKt.showContextToastRes(((AllDevicesFragment) this.target).requireContext(), R.string.login_expired_msg);
                }
                return;
            }
            // The value goes straight to setVisibility, so it should be one of View's visibility
            // constants, and a null throws on unboxing.
            Integer emptyVisibility = (Integer) t;
            ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView).setVisibility(emptyVisibility);
            InstallAllDevicesListViewModel viewModel = ((AllDevicesFragment) this.target).getViewModel();
            boolean listEmpty;
            Collection collection = viewModel.getMutableDevices().getValue();
            // listEmpty is true only when the mutableDevices value and getDevices() are both null
            // or empty. A non-empty mutableDevices value sets it to false without checking
            // devices.
            if (collection == null || collection.isEmpty()) {
                Collection collection2 = viewModel.getDevices();
                listEmpty = collection2 == null || collection2.isEmpty();
            } else {
                listEmpty = false;
            }
            // There are three outcomes: both collections empty gives the plain empty message,
            // devices present but mutableDevices empty gives the search message, and a non-empty
            // mutableDevices value leaves the text as it was.
            if (listEmpty) {
                TextView emptyView = (TextView) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView);
                Context context = AppContextHolder.INSTANCE.getAppContext();
                if (context != null) {
                    emptyView.setText(context.getString(R.string.list_is_empty));
                } else {
                    // A missing application context is treated as a setup error and not skipped.
                    throw new IllegalStateException("Core module not initialized properly");
                }
            } else {
                // This reads mutableDevices again. On this branch it can be empty only when
                // getDevices() holds items.
                Collection collection3 = ((AllDevicesFragment) this.target).getViewModel().getMutableDevices().getValue();
                if (collection3 == null || collection3.isEmpty()) {
                    TextView emptyView = (TextView) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView);
                    StringBuilder sb = new StringBuilder();
                    Context context = AppContextHolder.INSTANCE.getAppContext();
                    if (context != null) {
                        sb.append(context.getString(R.string.device_id_list_empty_screen_description));
                        // The search text is wrapped in bold quotes. For search text abc the HTML
                        // is the description followed by <b>"abc"</b>. and a space.
                        sb.append(" <b>\"");
                        SearchByBarcodeView searchByBarcodeView = (SearchByBarcodeView) ((AllDevicesFragment) this.target).findCachedView(R.id.searchCard);
                        sb.append(searchByBarcodeView.getText());
                        sb.append("\"</b>. ");
                        emptyView.setText(Html.fromHtml(sb.toString()));
                    } else {
                        throw new IllegalStateException("Core module not initialized properly");
                    }
                }
            }
            return;
        }
        Integer listVisibility = (Integer) t;
        ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListProgress).setVisibility(listVisibility);
    }

    public EquipmentListObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
