package tool.http_use;

import com.alibaba.fastjson.JSON;

import tool.http_use.gsonclass.getuser_from_login.RootUserInformation;

public class JsonParser {
	/** True when the reply is a user rather than an error. */
	public static boolean thCheck(String reply) {
		return reply.contains("\"openId\"");
	}

	public static RootUserInformation UserInformation(String reply) {
		return JSON.parseObject(reply, RootUserInformation.class);
	}
}
