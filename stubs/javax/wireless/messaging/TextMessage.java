// Stand-in for the wireless messaging API's javax.wireless.messaging.TextMessage (phone SMS stack, not rebuilt).
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String text);
}
