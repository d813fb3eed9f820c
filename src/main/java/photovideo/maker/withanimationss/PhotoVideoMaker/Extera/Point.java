/*
 * Holds a package-visible pair of float coordinates and prints them as x and y.
 */
package photovideo.maker.withanimationss.PhotoVideoMaker.Extera;

public class Point {
     float x,y;
    public Point(float x,float y){
        this.x=x;
        this.y=y;
    }

    @Override
    public String toString() {
        return "x: "+x+",y: "+y;
    }
}
