package k.c.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Supplies a<TranscodeType> as the first type argument of TransitionOptions, alongside TranscodeType.
 */
public final class a<TranscodeType> extends TransitionOptions<a<TranscodeType>, TranscodeType> {
}
