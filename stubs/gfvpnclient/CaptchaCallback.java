package gfvpnclient;

/** Stand-in (see Gfvpnclient): a node asks for a captcha before it lets the client in. */
public interface CaptchaCallback {
    void onCaptchaRequired(String url);

    void onCaptchaResolved();
}
