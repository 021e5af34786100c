/*
 * Applies document updates that arrive as Messages to a document view on the handler's thread. The
 * message code chooses whether to refresh, add an annotation or switch pages; unknown codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduPage;

public class DocViewHandler extends Handler {
    final GSDocView view;

    public DocViewHandler(GSDocView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 136:
            AbsAnno anno = (AbsAnno) msg.obj;
            // Annotations of type 16 only trigger a refresh; any other type is added to the view.
            if (anno.getType() == 16) {
                view.onUpdate();
            } else {
                view.onAnnoAdd(anno);
            }
            break;
        case 140:
            PduPage page = (PduPage) msg.obj;
            if (page != null) {
                // A page equal to the one already shown only refreshes; a different page replaces
                // it, and a null page is ignored.
                if (page.equals(view.docPage)) {
                    view.onUpdate();
                } else {
                    view.setDocPage(page);
                }

            }
            break;
        case 135:
            view.onUpdate();
            break;
        case 138:
            // Unlike code 140, this sets the page directly, with no null or equality check.
            view.setDocPage((PduPage) msg.obj);
            break;
        case 141:
            view.onUpdate();
            break;
        case 144:
            view.onUpdate();
            break;
        default:
            break;
        }
    }
}
