/*
 * Renders the status bar, which shows the class name, a combined loss percentage and a colored
 * network grade. Its settings, exit and help buttons hand off to StatusBarPresenter. The presenter
 * pushes uplink and downlink rates separately, and the window keeps the latest value for each
 * direction and shows the larger one. When the room comes up it attaches the presenter. When the
 * room goes down it destroys the presenter and blanks the readouts.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.Utils;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;

public class StatusBarWindow extends BaseWindow implements StatusBarContract.View {
    private StatusBarContract.Presenter presenter;
    /**
     * Latest rate for each direction, kept so that an update on one side can still show the other
     * side's figure.
     */
    private double lastDownLossRate = 0, lastUpLossRate = 0;

    public StatusBarWindow(@NonNull Context context) {
        super(context);
        presenter = new StatusBarPresenter(this);

        // The settings entry is made visible and clickable only for teachers and assistants.
        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            $.id(R.id.container_status_bar_setting).visible()
                    .clicked(v -> presenter.setting());
        }
        $.id(R.id.container_status_bar_close)
                .clicked(v -> presenter.exit());
        $.id(R.id.container_status_bar_help)
                .clicked(v -> presenter.help());

        $.id(R.id.container_status_bar_class_time).gone();
    }

    private void updateNetworkStatusLabel(LPConstants.MediaNetworkQuality networkQuality) {
        // Shows the larger rate cut down to a whole percent, so uplink 3.7 and downlink 1.2 give
        // "3%". The grade below, however, comes from whichever direction reported last.
        $.id(R.id.container_status_bar_rate).text((int) Math.max(lastDownLossRate, lastUpLossRate) + "%");

        switch (networkQuality) {
            case EXCELLENT:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_good)
                        .text(R.string.bjysc_net_good);
                break;
            case GOOD:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_normal)
                        .text(R.string.bjysc_net_normal);

                break;
            case BAD:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_bad)
                        .text(R.string.bjysc_net_bad);
                break;
            case TERRIBLE:
                $.id(R.id.container_status_bar_network_status).textColor(R.color.bjysc_net_terrible)
                        .text(R.string.bjysc_net_terrible);
                break;
        }
    }

    @Override
    protected View onCreateView(@NonNull Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_status_bar, null);
    }

    @Override
    public boolean onRoomStatusChange(boolean status) {
        // Acts only when the base class accepts the change, but always reports the change as
        // handled.
        if (super.onRoomStatusChange(status)) {
            if (status) {
                setBasePresenter(presenter);
            } else if (presenter != null) {
                presenter.destroy();
                // Blanks the readouts so that old figures do not stay on screen while no presenter
                // is feeding them.
                showResetLinkRate();
            }
        }
        return true;
    }

    @Override
    public void showClassName(@NonNull String name) {
        $.id(R.id.container_status_bar_class_name).text(name);
    }

    @Override
    public void showDownLinkLossRate(double rate, LPConstants.MediaNetworkQuality status) {
        this.lastDownLossRate = rate;
        updateNetworkStatusLabel(status);
    }

    @Override
    public void showResetLinkRate() {
        // Blanks both readouts to dashes. The grade color is also reset to the theme's main text
        // color, since the last grade's color would otherwise stay on the dashes.
        $.id(R.id.container_status_bar_rate).text("--");
        $.id(R.id.container_status_bar_network_status).text("--");
        ((TextView) $.id(R.id.container_status_bar_network_status).view())
                .setTextColor(Utils.getColorFromThemeConfigByAttrId(context, R.attr.bjysc_base_window_main_text_color));

    }

    @Override
    public void showUpLinkLossRate(double rate, LPConstants.MediaNetworkQuality status) {
        this.lastUpLossRate = rate;
        updateNetworkStatusLabel(status);
    }

    @Override
    public void setPresenter(StatusBarContract.Presenter presenter) {
    }
}
