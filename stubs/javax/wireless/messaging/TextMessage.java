/*
 * Stand-in for the JSR-120 Wireless Messaging API, which no registry here serves: only what the
 * game calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message
{
	public void setPayloadText(String data);
}
