/*
 * Holds a gradient's start and end colors as plain strings, stored and read back unchanged, with
 * no parsing or checks.
 */
package photovideo.maker.withanimationss.model;

public class GradiantModel {
    private String startColor;
    private String endColor;

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
