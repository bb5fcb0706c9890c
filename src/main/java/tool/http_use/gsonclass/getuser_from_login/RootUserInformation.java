/*
 * Backend user reply; fastjson fills the public fields by name.
 */
package tool.http_use.gsonclass.getuser_from_login;

public class RootUserInformation {
	public String openId;
	public String phone;
	public String nickname;
}
