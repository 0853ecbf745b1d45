package app.client.base.flutter;

/**
 * The router that the Flutter engine is set up with, for the pages that Flutter opens.
 */
public class FlutterPageRouter {
}
