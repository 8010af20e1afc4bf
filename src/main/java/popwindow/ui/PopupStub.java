/*
 * Has one method, execute(), which does no work and always throws NullPointerException through
 * throw null.
 */
package popwindow.ui;

public class PopupStub {

    public void execute() {
        throw null;
    }
}
