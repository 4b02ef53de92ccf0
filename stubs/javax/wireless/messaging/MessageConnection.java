// Stand-in for the wireless messaging API's javax.wireless.messaging.MessageConnection (phone SMS stack,
// not rebuilt). Nothing implements it: Connector.open("sms://...") always fails, so no SMS is ever sent.
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection {
    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message message) throws IOException;

    void close() throws IOException;
}
