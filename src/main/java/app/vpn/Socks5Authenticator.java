package app.vpn;

import app.text.StringUtils;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import kotlin.jvm.internal.Intrinsics;

/**
 * Offers credentials only for SOCKS5 requests whose port equals activeAccountId, and only when
 * both the name and the credential are non-empty.
 */
public final class Socks5Authenticator extends Authenticator {
    @Override // java.net.Authenticator
    public final PasswordAuthentication getPasswordAuthentication() {
        if (StringUtils.textEquals(getRequestingProtocol(), "SOCKS5")) {
            Integer activeAccountId = SupabaseManager.activeAccountId;
            if (activeAccountId != null) {
                int intValue = activeAccountId;
                if (getRequestingPort() == intValue) {
                    String activeAccountName = SupabaseManager.activeAccountName;
                    String activeCredential = SupabaseManager.activeCredential;
                    if (activeAccountName != null && activeAccountName.length() != 0 && activeCredential != null && activeCredential.length() != 0) {
                        // PasswordAuthentication takes the secret as a char array.
                        char[] charArray = activeCredential.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(charArray, "toCharArray(...)");
                        return new PasswordAuthentication(activeAccountName, charArray);
                    }
                }
            }
        }
        // Returning null offers no credentials for this request.
        return null;
    }
}
