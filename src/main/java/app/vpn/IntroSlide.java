/*
 * Immutable value describing one intro slide: an image resource, a title, a description, three
 * bullet texts, two account-prompt texts and whether it is the final slide. equals, hashCode and
 * toString are built from all nine fields, so two slides with the same content compare equal.
 */
package app.vpn;

import kotlin.jvm.internal.Intrinsics;

public final class IntroSlide {
    public final String alreadyHaveAccountText;
    public final String bullet1Text;
    public final String bullet2Text;
    public final String bullet3Text;
    public final String description;
    public final String firstTimeText;
    /**
     * Resource id of the slide's image, compared by value in equals.
     */
    public final int imageResId;
    /**
     * Marks the final slide; slides that differ only in this flag are not equal.
     */
    public final boolean isLastSlide;
    public final String title;

    public IntroSlide(int imageResId, String title, String description, boolean isLastSlide, String bullet1Text, String bullet2Text, String bullet3Text, String firstTimeText, String alreadyHaveAccountText) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
        this.isLastSlide = isLastSlide;
        this.bullet1Text = bullet1Text;
        this.bullet2Text = bullet2Text;
        this.bullet3Text = bullet3Text;
        this.firstTimeText = firstTimeText;
        this.alreadyHaveAccountText = alreadyHaveAccountText;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof IntroSlide) {
            IntroSlide introSlide = (IntroSlide) obj;
            // Every field must match; the text fields go through Intrinsics.areEqual, so two null
            // texts count as equal here.
            if (this.imageResId != introSlide.imageResId || !Intrinsics.areEqual(this.title, introSlide.title) || !Intrinsics.areEqual(this.description, introSlide.description) || this.isLastSlide != introSlide.isLastSlide || !Intrinsics.areEqual(this.bullet1Text, introSlide.bullet1Text) || !Intrinsics.areEqual(this.bullet2Text, introSlide.bullet2Text) || !Intrinsics.areEqual(this.bullet3Text, introSlide.bullet3Text) || !Intrinsics.areEqual(this.firstTimeText, introSlide.firstTimeText) || !Intrinsics.areEqual(this.alreadyHaveAccountText, introSlide.alreadyHaveAccountText)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + fieldHash, starting from
        // imageResId; the boolean adds 1231 for true and 1237 for false. The hashCode of each
        // string field is called, so hashing requires every text to be non-null.
        return this.alreadyHaveAccountText.hashCode() + (((((Boolean.hashCode(this.isLastSlide)
                + ((Integer.hashCode(this.imageResId) * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31) * 31
                + this.bullet1Text.hashCode()) * 31 + this.bullet2Text.hashCode()) * 31 + this.bullet3Text.hashCode()) * 31
                + this.firstTimeText.hashCode()) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists every field as name=value, in constructor order, inside IntroSlide(...).
        StringBuilder sb = new StringBuilder("IntroSlide(imageResId=");
        sb.append(this.imageResId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", isLastSlide=");
        sb.append(this.isLastSlide);
        sb.append(", bullet1Text=");
        sb.append(this.bullet1Text);
        sb.append(", bullet2Text=");
        sb.append(this.bullet2Text);
        sb.append(", bullet3Text=");
        sb.append(this.bullet3Text);
        sb.append(", firstTimeText=");
        sb.append(this.firstTimeText);
        sb.append(", alreadyHaveAccountText=");
        sb.append(this.alreadyHaveAccountText);
        sb.append(')');
        return sb.toString();
    }
}
