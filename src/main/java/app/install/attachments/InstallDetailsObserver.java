package app.install.attachments;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.binding.DetailBinding;
import app.receiver.ToastHelperKt;

import com.brisazo.calibrationtool.R;

/**
 * Modes 0 and 1 and 2 all unbox a Boolean, so a null value throws NullPointerException.
 */
public final class InstallDetailsObserver<T> implements Observer<T> {
    public final Object owner;
    // Selects which of the merged observers this instance acts as.
    public final int mode;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        switch (mode) {
            case 0:
                Boolean bool = (Boolean) t;
                // Only true updates the toolbar; false leaves the clear button and title as they
                // were.
                if (bool.booleanValue()) {
                    InstallDetailsFragment ofDetail = (InstallDetailsFragment) this.owner;

                    ToastHelperKt.showClearButtonInToolbar(ofDetail);
                    String string = ofDetail.getString(R.string.device_information);
                    // The subtitle is "ID " followed by the device ID; for example, ID 1234 gives
                    // "ID 1234".
                    ToastHelperKt.setTitleAndSubtitle(ofDetail, string, "ID " + ofDetail.getViewModel().getJobObject().getDeviceId());
                    return;
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) t;
                // 0 is View.VISIBLE. 4 is View.INVISIBLE, so the hidden bottom frame still keeps
                // its space and the layout does not shift.
                if (bool2.booleanValue()) {
                    DetailBinding detailBinding = ((InstallDetailsFragment) this.owner).binding;
                    FrameLayout frameLayout = detailBinding.bottomFrame;
                    frameLayout.setVisibility(0);
                } else {
                    DetailBinding detailBinding2 = ((InstallDetailsFragment) this.owner).binding;
                    FrameLayout frameLayout2 = detailBinding2.bottomFrame;
                    frameLayout2.setVisibility(4);
                }
                return;
            case 2:

                Boolean bool3 = (Boolean) t;
                // true shows contentFrame and messageText and hides statusText (8 is View.GONE).
                // false does the reverse, with contentFrame invisible but keeping its space.
                // Exactly one of messageText and statusText is visible.
                if (bool3.booleanValue()) {
                    DetailBinding detailBinding3 = ((InstallDetailsFragment) this.owner).binding;
                    FrameLayout frameLayout3 = detailBinding3.contentFrame;
                    frameLayout3.setVisibility(0);
                    DetailBinding detailBinding4 = ((InstallDetailsFragment) this.owner).binding;
                    TextView textView = detailBinding4.messageText;
                    textView.setVisibility(0);
                    DetailBinding detailBinding5 = ((InstallDetailsFragment) this.owner).binding;
                    TextView textView2 = detailBinding5.statusText;
                    textView2.setVisibility(8);
                } else {
                    DetailBinding detailBinding6 = ((InstallDetailsFragment) this.owner).binding;
                    FrameLayout frameLayout4 = detailBinding6.contentFrame;
                    frameLayout4.setVisibility(4);
                    DetailBinding detailBinding7 = ((InstallDetailsFragment) this.owner).binding;
                    TextView textView3 = detailBinding7.messageText;
                    textView3.setVisibility(8);
                    DetailBinding detailBinding8 = ((InstallDetailsFragment) this.owner).binding;
                    TextView textView4 = detailBinding8.statusText;
                    textView4.setVisibility(0);
                }
                return;
            default:
                throw null;
        }
    }

    public InstallDetailsObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }


}
