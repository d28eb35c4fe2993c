package androdxf.quadaro.com.androdcdxf;

/**
 * A layer of the LAYER table: its name and colour index (7, white, by default).
 */
public class DXFLayer {
	private final String name;
	public int color = 7;

	public DXFLayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
