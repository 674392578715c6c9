package services;

/** Stand-in for Google Play services' error: the service needs an update or repair. */
public final class ServiceRepairableException extends Exception {
}
