package services;

/** Stand-in for Google Play services' error: the service is not on the device. */
public final class ServiceUnavailableException extends Exception {
}
