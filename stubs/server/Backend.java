package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the app's backend (a server that can't be had here). Users are made by
 * registration, code login and third-party login, and kept in memory; the codes that an SMS
 * gateway would send are printed. Run alone: java stubs/server/Backend.java [port]
 */
public class Backend implements HttpHandler {
	public final Map<String, String> codes = new HashMap<String, String>();
	/** By phone, or by openId for third-party users: openId, phone, nickname, password. */
	private final Map<String, String[]> users = new HashMap<String, String[]>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	/** Serves on port (0: a free one) of the loopback address. */
	public static Backend start(int port) throws IOException {
		Backend backend = new Backend();
		backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		backend.server.createContext("/", backend);
		backend.server.start();
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
		while (in.hasNext()) {
			String[] field = in.next().split("=", 2);
			form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", "UTF-8"));
		}
		byte[] body = reply(exchange.getRequestURI().getPath().substring(1), form).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String reply(String path, Map<String, String> form) {
		String phone = form.get("phone");
		String[] user = users.get(phone);
		if (path.equals("writing"))
			return "<html><body><h1>写文章</h1><textarea></textarea></body></html>";
		if (path.equals("login"))
			return user != null && user[3].equals(form.get("password")) ? json(user)
					: error("L10007", "账户或者密码错误");
		if (path.equals("code")) {
			codes.put(phone, String.format("%04d", new Random().nextInt(10000)));
			System.out.println("code for " + phone + ": " + codes.get(phone));
			return error("200", "验证码已发送");
		}
		if (path.equals("thirdlogin")) {
			String openId = form.get("openId");
			if (!users.containsKey(openId))
				users.put(openId, new String[] { openId, "", form.get("platform") + "用户", "" });
			return json(users.get(openId));
		}
		if (!path.matches("codelogin|regist|resetpwd"))
			return error("404", "没有这个接口");
		if (phone == null || !form.get("code").equals(codes.remove(phone)))
			return error("C10001", "验证码错误");
		if (user == null)
			users.put(phone, user = new String[] { UUID.randomUUID().toString(), phone,
					"用户" + phone.substring(7), "" });
		if (!path.equals("codelogin"))
			user[3] = form.get("password");
		return json(user);
	}

	private static String json(String[] user) {
		return "{\"openId\":\"" + user[0] + "\",\"phone\":\"" + user[1] + "\",\"nickname\":\""
				+ user[2] + "\"}";
	}

	private static String error(String code, String msg) {
		return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
	}
}
