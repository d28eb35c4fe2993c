package androdxf.quadaro.com.androdcdxf;

/**
 * A vertex handed to DXFCanvas.drawPolyLine.
 */
public class Vec3 {
	public double x = 0;
	public double y = 0;
	public double z = 0;
}
