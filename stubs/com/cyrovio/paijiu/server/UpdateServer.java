// Stand-in for the update server that HomeViewActivity.checkVersionThread asks (Global.path): serves the version file and the file it names.
package com.cyrovio.paijiu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 更新服务器替身：只监听127.0.0.1，/version.xml 给出版本号与下载地址(ParseXmlService读的格式)，下载地址给出文件内容
 */
public class UpdateServer {
	private final HttpServer http;
	private volatile int version;
	private volatile String fileName = "paijiu.apk";
	private volatile byte[] file = new byte[0];
	private volatile int versionRequests;

	public UpdateServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** 版本号与其下载文件(名字与内容) */
	public void set(int version, String fileName, byte[] file) {
		this.version = version;
		this.fileName = fileName;
		this.file = file;
	}

	/** 版本文件被取的次数 */
	public int getVersionRequests() {
		return versionRequests;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		if (path.equals("/version.xml")) {
			versionRequests++;
			body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><version>" + version + "</version><url>http://127.0.0.1:"
					+ getPort() + "/" + fileName + "</url></update>").getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/" + fileName)) {
			body = file;
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** java UpdateServer [端口 [版本号 文件]] */
	public static void main(String[] args) throws IOException {
		UpdateServer s = new UpdateServer(args.length > 0 ? Integer.parseInt(args[0]) : 19902);
		if (args.length > 2) {
			s.set(Integer.parseInt(args[1]), Paths.get(args[2]).getFileName().toString(), Files.readAllBytes(Paths.get(args[2])));
		}
		s.start();
		System.out.println("UpdateServer listening on 127.0.0.1:" + s.getPort());
	}
}
