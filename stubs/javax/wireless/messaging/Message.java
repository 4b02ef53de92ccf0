// Stand-in for the wireless messaging API's javax.wireless.messaging.Message (phone SMS stack, not rebuilt).
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);
}
