/*
 * Stand-in for an NTRIP caster (the network RTK correction server, not rebuilt), on this machine.
 * The app reaches it through its RTK settings (RTK_ADDRESS / RTK_PORT), never through an address in
 * the code.
 * - "GET / " answers the source table: "SOURCETABLE 200 OK", one STR line per mount point, "ENDSOURCETABLE".
 * - "GET /MOUNT" with the right Basic user:password answers "ICY 200 OK" and then relays every
 *   correction block that the base-station side hands in with {@link #relay(byte[])}; the GGA lines
 *   the rover sends back are read and dropped. A wrong password gets "401 Unauthorized".
 *
 * Run: java stubs/standin/NtripCasterStandIn.java PORT USER PASSWORD MOUNT... < corrections.rtcm3
 * Once the first rover listens, the process relays what it reads on its standard input; it serves
 * until it is stopped.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NtripCasterStandIn implements AutoCloseable {
	private final ServerSocket server;
	private final String auth;
	private final List<String> mountPoints;
	private final List<OutputStream> rovers = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException, InterruptedException {
		NtripCasterStandIn caster = new NtripCasterStandIn(Integer.parseInt(args[0]), args[1], args[2],
				java.util.Arrays.asList(args).subList(3, args.length));
		System.out.println("NTRIP caster stand-in on port " + caster.getPort());
		while (caster.roverCount() == 0) Thread.sleep(100);
		byte[] block = new byte[1024];
		for (int n; (n = System.in.read(block)) != -1; ) caster.relay(java.util.Arrays.copyOf(block, n));
		Thread.currentThread().join();
	}

	/** Listens on the loopback address; port 0 takes a free one. */
	public NtripCasterStandIn(int port, String user, String password, List<String> mountPoints) throws IOException {
		this.server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
		this.auth = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		this.mountPoints = mountPoints;
		Thread accept = new Thread(this::acceptLoop, "ntrip-caster-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Number of rovers receiving corrections now. */
	public int roverCount() {
		return rovers.size();
	}

	/** Hands a correction block from the base station to every connected rover. */
	public void relay(byte[] rtcm) {
		for (OutputStream out : rovers) {
			try {
				out.write(rtcm);
				out.flush();
			} catch (IOException e) {
				rovers.remove(out);
			}
		}
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread t = new Thread(() -> serve(socket), "ntrip-caster-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			String request = readLine(in);
			String authorization = "";
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.toLowerCase().startsWith("authorization: basic ")) authorization = header.substring(21).trim();
			}
			String path = request.split(" ").length > 1 ? request.split(" ")[1] : "/";
			if ("/".equals(path)) {
				StringBuilder table = new StringBuilder("SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\n\r\n");
				for (String mount : mountPoints) {
					table.append("STR;").append(mount).append(";").append(mount)
							.append(";RTCM 3.1;1004(1),1005(10);2;GPS+GLO;STANDIN;KOR;37.50;127.00;1;1;standin;none;B;N;9600;\r\n");
				}
				table.append("ENDSOURCETABLE\r\n");
				out.write(table.toString().getBytes(StandardCharsets.UTF_8));
				out.flush();
				socket.close();
			} else if (!mountPoints.contains(path.substring(1)) || !auth.equals(authorization)) {
				out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.UTF_8));
				out.flush();
				socket.close();
			} else {
				out.write("ICY 200 OK\r\n".getBytes(StandardCharsets.UTF_8));
				out.flush();
				rovers.add(out);
				while (true) readLine(in);
			}
		} catch (IOException e) {
			// the rover went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') line.write(c);
		}
		if (c == -1 && line.size() == 0) throw new IOException("closed");
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}
}
