package telvonex.quadaro.com.telvonex;

/** A vector with its length and direction. */
public class Vec3 {
    public double x = 0;
    public double y = 0;
    public double z = 0;

    public double distance(Vec3 o) {
        return Math.sqrt((o.x - x) * (o.x - x) + (o.y - y) * (o.y - y) + (o.z - z) * (o.z - z));
    }

    /** Scales to length 1; a zero vector stays zero. */
    public void normalize() {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len == 0) return;
        x /= len;
        y /= len;
        z /= len;
    }
}
