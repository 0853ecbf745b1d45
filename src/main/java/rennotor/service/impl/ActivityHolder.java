/*
 * Empty class with no fields or methods.
 */
package rennotor.service.impl;

public class ActivityHolder {

}
