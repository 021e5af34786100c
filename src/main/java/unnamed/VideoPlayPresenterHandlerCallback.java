/*
 * Turns player messages into VideoPlayPresenter state changes and player callbacks, switching on
 * the message code. Each player case sets a play-state value and calls the matching player method,
 * and some also hide the progress dialog. Code 8 instead shows an error toast built from msg.obj.
 * While the presenter has no player, every message is consumed and dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsanix.viponetoone.ui.base.LoadingDialog;
import com.evsanix.viponetoone.ui.presenter.VideoPlayPresenter;
import com.evsanix.viponetoone.util.ToastUtil;

public class VideoPlayPresenterHandlerCallback implements Handler.Callback {
    private final VideoPlayPresenter presenter;

    public VideoPlayPresenterHandlerCallback(VideoPlayPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks the message as handled even though nothing is done with it.
        if (presenter.getPlayer() == null) {
            return true;
        }
        switch (msg.what) {
            case 11:
                presenter.setPlayState(0);
                LoadingDialog.hideProgressDialog();
                presenter.getPlayer().onVideoStart();
                break;

            case 9:
                presenter.setPlayState(1);
                presenter.getPlayer().onPauseVideo();
                break;

            case 10:
                presenter.setPlayState(0);
                presenter.getPlayer().onResumeVideo();
                break;

            case 3:
            case 6:
                presenter.setPlayState(0);
                LoadingDialog.hideProgressDialog();
                // Codes 3, 6, 8 and 1 unbox an int from msg.obj, so their senders must attach an
                // Integer; a null obj throws on unboxing.
                int seekProgress = (int) msg.obj;
                presenter.getPlayer().onSeekVideo(seekProgress);
                break;

            case 2:
                presenter.setPlayState(3);
                presenter.getPlayer().onStopVideo();
                break;

            case 8:
                // This case changes no play state and calls no player method.
                int errorReason = (int) msg.obj;
                String errorMsg = presenter.getPlayErrorMessage(errorReason);
                LoadingDialog.hideProgressDialog();
                ToastUtil.showShortToast(errorMsg);
                break;

            case 1:
                int initResult = (int) msg.obj;
                presenter.getPlayer().onInitVideo(initResult);
                break;
        }
        // Codes with no matching case also return true, so they are consumed without effect.
        return true;
    }
}
