package k.c.a;

/**
 * Supplies a<TranscodeType> as the first type argument of h, alongside TranscodeType.
 */
public final class a<TranscodeType> extends h<a<TranscodeType>, TranscodeType> {
}
