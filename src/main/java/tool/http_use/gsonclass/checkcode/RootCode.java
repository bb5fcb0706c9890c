/*
 * Backend status reply: a code string and its message.
 */
package tool.http_use.gsonclass.checkcode;

public class RootCode {
	public String code;
	public String msg;
}
