/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package app.vpn;

public interface SessionState {}
