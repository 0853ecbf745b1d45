/*
 * Checked exception whose only state is the message handed to its constructor.
 */
package app.error;

public class ApiException extends Exception{
    public ApiException(String msg){
        super(msg);
    }
}
