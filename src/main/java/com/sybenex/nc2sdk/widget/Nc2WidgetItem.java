/*
 * Plain data for one menu button: its label, icon theme and action type, plus a uri or a function
 * type depending on which constructor is used. The optional field not set by the chosen
 * constructor stays null, and the menu uses that null to pick the action.
 */
package com.sybenex.nc2sdk.widget;

public class Nc2WidgetItem {
    public String name;
    public String uri;
    public Nc2WidgetTheme theme;
    public Nc2WidgetType type;
    public Nc2WidgetFunctionType functionType;

    public Nc2WidgetItem(String name, Nc2WidgetTheme theme, Nc2WidgetType type) {
        this.name = name;
        this.theme = theme;
        this.type = type;
    }

    public Nc2WidgetItem(String name, Nc2WidgetTheme theme, Nc2WidgetType type, String uri) {
        this.name = name;
        this.theme = theme;
        this.type = type;
        this.uri = uri;
    }

    public Nc2WidgetItem(String name, Nc2WidgetTheme theme, Nc2WidgetType type, Nc2WidgetFunctionType functionType) {
        this.name = name;
        this.theme = theme;
        this.type = type;
        this.functionType = functionType;
    }
}
