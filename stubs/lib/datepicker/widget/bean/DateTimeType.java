// Stand-in for the date picker dialog library (lib.datepicker.widget, a renamed copy): only the members this app calls.
package lib.datepicker.widget.bean;

/** Which fields the dialog offers; this app only asks for year, month and day. */
public enum DateTimeType {
    TYPE_YMD
}
