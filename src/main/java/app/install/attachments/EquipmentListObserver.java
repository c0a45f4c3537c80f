package app.install.attachments;

import android.content.Context;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.brisazo.calibrationtool.R;
import com.brisazo.install.view.SearchByBarcodeView;

import app.receiver.AppContextHolder;
import app.receiver.ToastHelperKt;
import app.install.viewmodel.InstallAllDevicesListViewModel;

import java.util.Collection;

/**
 * The variant picks the handler: 0 sets progress visibility, 1 sets the empty view, 2 reacts to a
 * status. Target must be an AllDevicesFragment.
 */
public final class EquipmentListObserver<T> implements Observer<T> {
    public final int variant;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        int variant = this.variant;
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    throw null;
                }
                Integer num = (Integer) t;
                // Only 401 is handled here. Other statuses and null are ignored.
                if (num != null && num.intValue() == 401) {
                    AllDevicesFragment allDevicesFragment = (AllDevicesFragment) this.target;
                    ToastHelperKt.showContextToastRes(allDevicesFragment.requireContext(), R.string.login_expired_msg);
                }
                return;
            }
            Integer num2 = (Integer) t;
            TextView textView = (TextView) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView);
            // The value is used directly as a View visibility constant (0, 4 or 8). A null value
            // throws on unboxing.
            textView.setVisibility(num2.intValue());
            InstallAllDevicesListViewModel viewModel = ((AllDevicesFragment) this.target).getViewModel();
            boolean listEmpty;
            // The list counts as empty only when both the current value of mutableDevices and
            // devices are null or empty.
            Collection collection = viewModel.getMutableDevices().getValue();
            if (collection == null || collection.isEmpty()) {
                Collection collection2 = viewModel.getDevices();
                listEmpty = collection2 == null || collection2.isEmpty();
            } else {
                listEmpty = false;
            }
            if (listEmpty) {
                TextView textView2 = (TextView) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView);
                // AppContextHolder.appContext must be set before this runs, or an
                // IllegalStateException is thrown.
                Context context = AppContextHolder.INSTANCE.getAppContext();
                if (context != null) {
                    textView2.setText(context.getString(R.string.list_is_empty));
                } else {
                    throw new IllegalStateException("Core module not initialized properly");
                }
            } else {
                // Reaching here means devices has entries but mutableDevices is empty. The text
                // then names the search text instead.
                Collection collection3 = ((AllDevicesFragment) this.target).getViewModel().getMutableDevices().getValue();
                if (collection3 == null || collection3.isEmpty()) {
                    TextView textView3 = (TextView) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListEmptyView);
                    StringBuilder sb = new StringBuilder();
                    Context context2 = AppContextHolder.INSTANCE.getAppContext();
                    if (context2 != null) {
                        sb.append(context2.getString(R.string.device_id_list_empty_screen_description));
                        // The search text goes between bold quotes and the result is parsed as
                        // HTML. For example, a search of abc gives description + ` <b>"abc"</b>.
                        // `.
                        sb.append(" <b>\"");
                        SearchByBarcodeView searchByBarcodeView = (SearchByBarcodeView) ((AllDevicesFragment) this.target).findCachedView(R.id.searchCard);
                        sb.append(searchByBarcodeView.getText());
                        sb.append("\"</b>. ");
                        textView3.setText(Html.fromHtml(sb.toString()));
                    } else {
                        throw new IllegalStateException("Core module not initialized properly");
                    }
                }
            }
            return;
        }
        Integer num3 = (Integer) t;
        ProgressBar progressBar = (ProgressBar) ((AllDevicesFragment) this.target).findCachedView(R.id.equipmentListProgress);
        progressBar.setVisibility(num3.intValue());
    }

    public EquipmentListObserver(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }
}
