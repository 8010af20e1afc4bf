// Stand-in for the date picker dialog library (lib.datepicker.widget, a renamed copy): only the members this app calls.
package lib.datepicker.widget;

public interface OnDateTimeCancelListener {
    void onCancel();
}
