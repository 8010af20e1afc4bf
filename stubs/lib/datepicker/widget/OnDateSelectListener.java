// Stand-in for the date picker dialog library (lib.datepicker.widget, a renamed copy): only the members this app calls.
package lib.datepicker.widget;

import java.util.Date;

public interface OnDateSelectListener {
    void onSelect(Date date);
}
