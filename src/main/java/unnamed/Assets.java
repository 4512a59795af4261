/*
 * Opens an SMS connection to the score address and builds a text message whose payload is the
 * score in decimal, such as "321" for 321. Both are kept in static fields for a later send.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Makes the score message ready on the score line.
 */
final class Assets
{
	private static final String SCORE_LINE = "sms://10660000";

	static MessageConnection connection;
	static TextMessage message;

	static boolean prepare(int score)
	{
		try
		{
			// Any failure, from opening the connection through setting the text, ends in false.
			connection = (MessageConnection) Connector.open(SCORE_LINE);
			message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(String.valueOf(score));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
