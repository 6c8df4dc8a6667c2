/*
 * Widget provider that inherits all behaviour from WidgetBase unchanged.
 */
package hindu.calendar.english.almanac.activity;

import va.WidgetBase;

public class DateTithiWidgetProvider extends WidgetBase {

    public DateTithiWidgetProvider() {
    }

}
