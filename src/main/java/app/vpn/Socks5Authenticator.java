/*
 * Java Authenticator that answers only SOCKS5 prompts, matched case-insensitively, for a port
 * equal to SupabaseManager.activeAccountId, and returns that account's name and credential. Any
 * other request, or a missing or empty name or credential, gets null, meaning no credentials are
 * supplied.
 */
package app.vpn;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Socks5Authenticator extends Authenticator {
    @Override // java.net.Authenticator
    public final PasswordAuthentication getPasswordAuthentication() {
        if (StringsKt.equals(getRequestingProtocol(), "SOCKS5", true)) {
            Integer activeAccountId = SupabaseManager.activeAccountId;
            if (activeAccountId != null) {
                // The boxed id is unboxed and compared with the requesting port number.
                if (getRequestingPort() == activeAccountId) {
                    String activeAccountName = SupabaseManager.activeAccountName;
                    String activeCredential = SupabaseManager.activeCredential;
                    if (activeAccountName != null && activeAccountName.length() != 0 && activeCredential != null && activeCredential.length() != 0) {
                        // PasswordAuthentication takes the password as a char array.
                        char[] password = activeCredential.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(password, "toCharArray(...)");
                        return new PasswordAuthentication(activeAccountName, password);
                    }
                }
            }
        }
        return null;
    }
}
