/*
 * An empty public class that declares no fields, methods or supertype.
 */
package com.bravenix.NotificationManager;

public class FireIDService  {
}
