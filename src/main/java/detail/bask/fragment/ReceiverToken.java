/*
 * Empty class with no fields or methods.
 */
package detail.bask.fragment;

public class ReceiverToken {
}
