/*
 * Stand-in for the phone's SMS radio: MicroEmulator has no sms protocol. Its Connector opens
 * "sms://..." through this class; a sent text message is written as one line, with the address
 * and the text, to standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException
	{
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type)
	{
		return new Text();
	}

	public void send(Message msg) throws IOException
	{
		System.out.println("SMS " + address + " " + ((Text) msg).payload);
	}

	public void close()
	{
	}

	private static final class Text implements TextMessage
	{
		private String payload;

		public void setPayloadText(String data)
		{
			payload = data;
		}
	}
}
