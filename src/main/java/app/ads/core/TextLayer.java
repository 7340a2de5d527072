/*
 * Draws an animated text document onto a canvas. It uses glyph shapes from the composition when
 * the composition holds any characters, and otherwise an Android Typeface loaded from assets. The
 * constructor registers the text keyframe animation, plus optional base animations for fill
 * colour, stroke colour, stroke width and tracking. addValueCallback installs override animations
 * of the same kinds and for font size. drawLayer picks each paint value in the order override,
 * then base, then document value. It splits the text into lines, centres them vertically,
 * justifies each line, then draws each glyph or grapheme with fill and stroke in an order set by
 * strokeOverFill.
 */
package app.ads.core;

import com.airbnb.lottie.utils.Utils;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseDrawingLayer {

    /**
     * A capacity of two fits one surrogate pair. The builder is cleared and reused for each
     * grapheme not yet in stringCache.
     */
    public final StringBuilder codePointBuilder = new StringBuilder(2);
    /**
     * Scratch rectangle that each glyph path's bounds are computed into during drawing.
     */
    public final RectF bounds = new RectF();
    /**
     * Reset from parentMatrix for every content path, so no transform carries over between glyphs.
     */
    public final Matrix textMatrix = new Matrix();
    /**
     * Fill and stroke paints share colour alpha, typeface and size settings made in drawLayer;
     * only their Style differs.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Style.FILL);
        }
    };
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setStyle(Style.STROKE);
        }
    };
    /**
     * Content groups for each glyph are built on first use and then reused on later draws, keyed
     * by the composition's character object.
     */
    public final Map<Text, List<ContentGroup>> glyphContentsMap = new HashMap<>();
    /**
     * Maps a grapheme hash, which is a code point or a combination of code points, to the string
     * drawn for it, so each grapheme is built only once.
     */
    public final LongSparseArray<String> stringCache = new LongSparseArray<>();
    /**
     * Override animations set through addValueCallback take precedence in drawLayer over the
     * matching base animation from the layer model.
     */
    @Nullable public KeyframeAnimation<Integer, Integer> fillColorAnimation;
    @Nullable public KeyframeAnimation<Integer, Integer> fillColorBaseAnimation;
    @Nullable public KeyframeAnimation<Integer, Integer> strokeColorAnimation;
    @Nullable public KeyframeAnimation<Integer, Integer> strokeColorBaseAnimation;
    @Nullable public KeyframeAnimation<Float, Float> strokeWidthAnimation;
    @Nullable public KeyframeAnimation<Float, Float> strokeWidthBaseAnimation;
    @Nullable public KeyframeAnimation<Float, Float> trackingAnimation;
    @Nullable public KeyframeAnimation<Float, Float> trackingBaseAnimation;
    /**
     * Font size has no base animation here; without this override the document size is used.
     */
    @Nullable public KeyframeAnimation<Float, Float> fontSizeAnimation;
    public final LottieDrawable drawable;
    public final LottieComposition composition;
    // The font cache the copy kept on its drawable
    @Nullable
    public FontCache fontCache;
    public final TextKeyframeAnimation textKeyframeAnimation;

    public TextLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.drawable = lottieDrawable;
        this.composition = layerModel.composition;
        // The text animation is the source of the TextDocument read on each draw, so it is
        // registered with this layer as listener and added to the layer's animations.
        final BaseAnimatableValue textAnimation = layerModel.text;
        textKeyframeAnimation = new TextKeyframeAnimation(textAnimation.keyframes);
        textKeyframeAnimation.listeners.add(this);
        addAnimation(textKeyframeAnimation);

        // With no text properties, no base animations exist and drawLayer falls back to document
        // values. primaryStart maps to fill colour, primaryEnd to stroke colour, secondaryStart to
        // stroke width and secondaryEnd to tracking.
        final ChannelSet colorBlock = layerModel.textProperties;
        if (colorBlock != null) {
            if (colorBlock.primaryStart != null) {
                fillColorBaseAnimation = colorBlock.primaryStart.createAnimation();
                fillColorBaseAnimation.listeners.add(this);
                addAnimation(fillColorBaseAnimation);
            }
        }
        if (colorBlock != null) {
            if (colorBlock.primaryEnd != null) {
                strokeColorBaseAnimation = colorBlock.primaryEnd.createAnimation();
                strokeColorBaseAnimation.listeners.add(this);
                addAnimation(strokeColorBaseAnimation);
            }
        }
        if (colorBlock != null) {
            if (colorBlock.secondaryStart != null) {
                strokeWidthBaseAnimation = colorBlock.secondaryStart.createAnimation();
                strokeWidthBaseAnimation.listeners.add(this);
                addAnimation(strokeWidthBaseAnimation);
            }
        }
        if (colorBlock != null) {
            if (colorBlock.secondaryEnd != null) {
                trackingBaseAnimation = colorBlock.secondaryEnd.createAnimation();
                trackingBaseAnimation.listeners.add(this);
                addAnimation(trackingBaseAnimation);
            }
        }

    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        // The transform sees every property first, so transform properties still work when none of
        // the text branches below match.
        transform.applyValueCallback(property, callback);
        // Properties are compared by identity, so the caller must pass the same constant object,
        // not an equal one.
        if (property == AnimationConstants.MODE_ONE) {
            if (fillColorAnimation != null) {
                // The old override is taken out of the animation list before being replaced, so a
                // replaced animation no longer takes part in updates.
                animations.remove(fillColorAnimation);
            }

            // A null callback clears the override, so drawing falls back to the base animation or
            // the document value.
            if (callback == null) {
                fillColorAnimation = null;
            } else {
                fillColorAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<Integer>) callback, null);
                fillColorAnimation.listeners.add(this);
                addAnimation(fillColorAnimation);
            }
        } else if (property == AnimationConstants.MODE_TWO) {
            if (strokeColorAnimation != null) {
                animations.remove(strokeColorAnimation);
            }

            if (callback == null) {
                strokeColorAnimation = null;
            } else {
                strokeColorAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<Integer>) callback, null);
                strokeColorAnimation.listeners.add(this);
                addAnimation(strokeColorAnimation);
            }
        } else if (property == AnimationConstants.STROKE_WIDTH) {
            if (strokeWidthAnimation != null) {
                animations.remove(strokeWidthAnimation);
            }

            if (callback == null) {
                strokeWidthAnimation = null;
            } else {
                strokeWidthAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<Float>) callback, null);
                strokeWidthAnimation.listeners.add(this);
                addAnimation(strokeWidthAnimation);
            }
        } else if (property == AnimationConstants.TRACKING) {
            if (trackingAnimation != null) {
                animations.remove(trackingAnimation);
            }

            if (callback == null) {
                trackingAnimation = null;
            } else {
                trackingAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<Float>) callback, null);
                trackingAnimation.listeners.add(this);
                addAnimation(trackingAnimation);
            }
        } else if (property == AnimationConstants.TEXT_SIZE) {
            if (fontSizeAnimation != null) {
                animations.remove(fontSizeAnimation);
            }
            if (callback == null) {
                fontSizeAnimation = null;
            } else {
                fontSizeAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<Float>) callback, null);
                fontSizeAnimation.listeners.add(this);
                addAnimation(fontSizeAnimation);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // This save is balanced by the restore in the missing-font return and by the one at the
        // end.
        canvas.save();

        // With no glyphs, typeface text is drawn under parentMatrix set on the canvas. The glyph
        // path instead bakes parentMatrix into each path through textMatrix.
        if (!(composition.characters.size() > 0)) {
            canvas.setMatrix(parentMatrix);
        }

        final TextDocument textDocument = (TextDocument) textKeyframeAnimation.getValue();
        // The font is looked up by the document's font name; a document whose font is absent draws
        // nothing at all.
        FontSpec fontCharacter = composition.fonts.get(textDocument.fontName);
        if (fontCharacter == null) {
            // No font is available for this document.
            canvas.restore();
            return;
        }

        if (fillColorAnimation != null) {
            fillPaint.setColor(fillColorAnimation.getValue());
        } else if (fillColorBaseAnimation != null) {
            fillPaint.setColor(fillColorBaseAnimation.getValue());
        } else {
            fillPaint.setColor(textDocument.fillColor);
        }

        if (strokeColorAnimation != null) {
            strokePaint.setColor(strokeColorAnimation.getValue());
        } else if (strokeColorBaseAnimation != null) {
            strokePaint.setColor(strokeColorBaseAnimation.getValue());
        } else {
            strokePaint.setColor(textDocument.strokeColor);
        }

        // Opacity runs 0 to 100 and defaults to 100 without an animation. It is mapped to a 0 to
        // 255 alpha; for example, 50 gives (int)(50 × 255 / 100) = 127.
        int opacity = transform.opacity == null ? 100 : transform.opacity.getValue();
        int alpha = (int) (opacity * 255f / 100f);
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);

        // Animated widths are used as given. The document width is scaled by dp and by the parent
        // matrix scale, e.g. 2 × 3 × 0.5 = 3 pixels.
        if (strokeWidthAnimation != null) {
            strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
        } else if (strokeWidthBaseAnimation != null) {
            strokePaint.setStrokeWidth(strokeWidthBaseAnimation.getValue());
        } else {
            float scale = Utils.getScale(parentMatrix);
            strokePaint.setStrokeWidth(textDocument.strokeWidth * Utils.dpScale() * scale);
        }

        if (composition.characters.size() > 0) {
            // Glyph data is scaled by size / 100; a size of 36 gives 0.36. The font size override
            // replaces the document size.
            float fontScale =
                    (fontSizeAnimation == null ? textDocument.size : fontSizeAnimation.getValue()) / 100f;
            float matrixScale = Utils.getScale(parentMatrix);
            String text = textDocument.text;
            float lineHeight = textDocument.lineHeight * Utils.dpScale();
            List<String> textLines = splitLines(text);
            int lineCount = textLines.size();
            for (int i = 0; i < lineCount; i++) {
                String textLine = textLines.get(i);
                // The first pass only measures the line width for justification. Glyphs missing
                // from the composition are skipped in both passes, so width and drawing agree.
                float lineWidth = 0;
                for (int j = 0; j < textLine.length(); j++) {
                    int characterHash = Text.hashFor(textLine.charAt(j), fontCharacter.family,
                            fontCharacter.style);
                    Text character = composition.characters.get(characterHash);
                    if (character == null) {
                        continue;
                    }

                    lineWidth += character.width * fontScale * Utils.dpScale() * matrixScale;
                }
                // Saving per line lets the restore undo justification, vertical offset and
                // per-glyph advances before the next line.
                canvas.save();
                applyJustification(textDocument.justification, canvas, lineWidth);
                // Lines are centred on y = 0. Line i moves by i × lh − (n − 1) × lh / 2; three
                // lines with lh = 20 land at −20, 0 and 20.
                canvas.translate(0, (i * lineHeight) - (((lineCount - 1) * lineHeight) / 2));
                for (int j = 0; j < textLine.length(); j++) {
                    int characterHash = Text.hashFor(textLine.charAt(j), fontCharacter.family,
                            fontCharacter.style);

                    Text character = composition.characters.get(characterHash);
                    if (character == null) {
                        continue;
                    }

                    List<ContentGroup> contentGroups;
                    if (glyphContentsMap.containsKey(character)) {
                        contentGroups = glyphContentsMap.get(character);
                    } else {
                        List<ShapeGroup> shapes = character.shapes;
                        int size = shapes.size();
                        contentGroups = new ArrayList<>(size);
                        for (int s = 0; s < size; s++) {
                            ShapeGroup sg = shapes.get(s);
                            contentGroups.add(new ContentGroup(drawable, this, sg));
                        }
                        glyphContentsMap.put(character, contentGroups);
                    }

                    for (int s = 0; s < contentGroups.size(); s++) {
                        ContentGroup content = contentGroups.get(s);
                        Path path = content.getPath();
                        path.computeBounds(bounds, false);
                        // Matrix order is parent × translate × scale, so path points are scaled by
                        // fontScale first, then raised by the baseline shift in dp, then mapped by
                        // the parent.
                        textMatrix.set(parentMatrix);
                        textMatrix.preTranslate(0, -textDocument.baselineShift * Utils.dpScale());
                        textMatrix.preScale(fontScale, fontScale);
                        path.transform(textMatrix);

                        // When strokeOverFill is set, fill is drawn first so the stroke lies on
                        // top; otherwise the fill covers the inner half of the stroke.
                        if (textDocument.strokeOverFill) {
                            drawPathWithPaint(path, fillPaint, canvas);
                            drawPathWithPaint(path, strokePaint, canvas);
                        } else {
                            drawPathWithPaint(path, strokePaint, canvas);
                            drawPathWithPaint(path, fillPaint, canvas);
                        }
                    }
                    // The advance uses the same scaling as the line width. Tracking is the
                    // document value / 10 plus either the override or the base animation, never
                    // both; tracking 50 adds 5 × matrixScale.
                    float tx = (float) character.width * fontScale * Utils.dpScale() * matrixScale;
                    float tracking = textDocument.tracking / 10f;
                    if (trackingAnimation != null) {
                        tracking += trackingAnimation.getValue();
                    } else if (trackingBaseAnimation != null) {
                        tracking += trackingBaseAnimation.getValue();
                    }
                    canvas.translate(tx + (tracking * matrixScale), 0);
                }
                canvas.restore();
            }
        } else {
            float matrixScale = Utils.getScale(parentMatrix);
            LottieDrawable lottieDrawable = drawable;
            String fontFamily = fontCharacter.family;
            String fontStyle = fontCharacter.style;
            FontCache typefaceCache;
            // Without a drawable callback no font cache exists, typeface stays null and no text is
            // drawn.
            if (lottieDrawable.getCallback() == null) {
                typefaceCache = null;
            } else {
                if (fontCache == null) {
                    fontCache = new FontCache(lottieDrawable.getCallback());
                }
                typefaceCache = fontCache;
            }
            Typeface typeface;
            if (typefaceCache != null) {
                // The cache's single reusable key pair is filled with family and style for the
                // lookup, so the result depends on both values.
                MutablePair<String> key = typefaceCache.stringCache;
                key.first = fontFamily;
                key.second = fontStyle;
                typeface = typefaceCache.typefaceByKey.get(key);
                if (typeface == null) {
                    // On a miss, the base typeface is loaded once per family from assets and
                    // cached by name, then a styled variant is derived and cached under the family
                    // and style key.
                    typeface = typefaceCache.typefaceByName.get(fontFamily);
                    if (typeface == null) {
                        String path = StringDecoder.decode("") + fontFamily + typefaceCache.defaultFontPath;
                        typeface = Typeface.createFromAsset(typefaceCache.assets, path);
                        typefaceCache.typefaceByName.put(fontFamily, typeface);
                    }
                    // Style words are found as substrings of fontStyle; both found gives
                    // BOLD_ITALIC and neither gives NORMAL.
                    boolean italic = fontStyle.contains(StringDecoder.decode(""));
                    boolean bold = fontStyle.contains(StringDecoder.decode(""));
                    int style;
                    if (italic && bold) {
                        style = Typeface.BOLD_ITALIC;
                    } else if (italic) {
                        style = Typeface.ITALIC;
                    } else if (bold) {
                        style = Typeface.BOLD;
                    } else {
                        style = Typeface.NORMAL;
                    }
                    // A derived Typeface is created only when the loaded one's style differs from
                    // the wanted style.
                    if (typeface.getStyle() != style) {
                        typeface = Typeface.create(typeface, style);
                    }
                    typefaceCache.typefaceByKey.put(typefaceCache.stringCache, typeface);
                }
            } else {
                typeface = null;
            }
            if (typeface != null) {
                String text = textDocument.text;

                if (drawable == null) {
                    throw null;
                }

                fillPaint.setTypeface(typeface);

                // Text size is the override or document size scaled by dp. The stroke paint then
                // copies typeface and size so both paints measure and draw alike.
                fillPaint
                        .setTextSize(
                                (fontSizeAnimation != null ? fontSizeAnimation
                                        .getValue() : textDocument.size) * Utils.dpScale());

                strokePaint.setTypeface(fillPaint.getTypeface());
                strokePaint.setTextSize(fillPaint.getTextSize());

                float lineHeight = textDocument.lineHeight * Utils.dpScale();
                List<String> textLines = splitLines(text);
                int lineCount = textLines.size();
                for (int i = 0; i < lineCount; i++) {
                    String textLine = textLines.get(i);
                    // The line width for justification is measured with the stroke paint, which
                    // has the same typeface and size as the fill paint.
                    float lineWidth = strokePaint.measureText(textLine);
                    applyJustification(textDocument.justification, canvas, lineWidth);
                    canvas.translate(0, (i * lineHeight) - (((lineCount - 1) * lineHeight) / 2));
                    for (int j = 0; j < textLine.length(); j++) {
                        // A grapheme starts at one code point and absorbs the following code
                        // points that isModifier accepts. Their hash is codePoint × 31 + next; for
                        // example, e (101) followed by U+0301 (769) gives 3900.
                        int codePoint = textLine.codePointAt(j);
                        int charCount = Character.charCount(codePoint);

                        int charSize = charCount;
                        while (j + charSize < textLine.length() && isModifier(
                                textLine.codePointAt(j + charSize))) {
                            int nextCodePoint = textLine.codePointAt(j + charSize);
                            charSize += Character.charCount(nextCodePoint);
                            codePoint = codePoint * 31 + nextCodePoint;
                        }

                        long characterHash = codePoint;
                        String textStr;
                        // A cached string is reused for a known hash; otherwise the characters
                        // from j up to j + charSize are copied through codePointBuilder.
                        if (stringCache.containsKey(characterHash)) {
                            textStr = stringCache.get(characterHash);
                        } else {
                            codePointBuilder.setLength(0);
                            for (int k = j; k < j + charSize; k += Character.charCount(codePoint)) {
                                codePoint = textLine.codePointAt(k);
                                codePointBuilder.appendCodePoint(codePoint);
                            }
                            textStr = codePointBuilder.toString();
                            stringCache.put(characterHash, textStr);
                        }

                        // Moves j to the last char of the grapheme, and the loop's j++ steps past
                        // it; a two-char surrogate pair adds 1 here.
                        j += textStr.length() - 1;
                        if (textDocument.strokeOverFill) {
                            drawTextWithPaint(textStr, fillPaint, canvas);
                            drawTextWithPaint(textStr, strokePaint, canvas);
                        } else {
                            drawTextWithPaint(textStr, strokePaint, canvas);
                            drawTextWithPaint(textStr, fillPaint, canvas);
                        }

                        // The advance uses the width of textStr's first char, measured with
                        // measureText over the range 0 to 1, plus tracking computed as in the
                        // glyph path.
                        float textWidth = fillPaint.measureText(textStr, 0, 1);
                        float tracking = textDocument.tracking / 10f;
                        if (trackingAnimation != null) {
                            tracking += trackingAnimation.getValue();
                        } else if (trackingBaseAnimation != null) {
                            tracking += trackingBaseAnimation.getValue();
                        }
                        canvas.translate(textWidth + (tracking * matrixScale), 0);
                    }
                    // Resetting to parentMatrix drops this line's justification and advances
                    // before the next line applies its own offset from the same origin.
                    canvas.setMatrix(parentMatrix);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Whatever super wrote into outBounds is replaced by the composition's width and height at
        // the origin.
        outBounds.set(0, 0, composition.bounds.width(), composition.bounds.height());
    }

    public final List<String> splitLines(String text) {
        // CRLF and LF are turned into CR and then split on. "a\r\nb\nc" gives [a, b, c]. Trailing
        // empty lines are dropped by split, and empty text gives one empty line.
        return Arrays.asList(text.replaceAll("\r\n", "\r").replaceAll("\n", "\r").split("\r"));
    }

    /**
     * Takes a line width and a {@link TextDocument.Justification} and adjusts the canvas so that
     * it is ready to draw text with that particular alignment starting at x = zero.
     */
    public final void applyJustification(TextDocument.Justification justification, Canvas canvas, float lineWidth) {
        // Ordinal 1 shifts left by the full width so the line ends at x = 0. Ordinal 2 shifts by
        // half, so a width of 80 moves −40 and the line is centred on 0. Other ordinals leave the
        // start at 0.
        switch (justification.ordinal()) {
            case 1:
                canvas.translate(-lineWidth, 0);
                break;
            case 2:
                canvas.translate(-lineWidth / 2f, 0);
                break;
            default:
                // Do nothing.
                break;
        }
    }

    public final void drawPathWithPaint(Path path, Paint paint, Canvas canvas) {
        // A colour int of 0, fully transparent black, draws nothing, so the call is skipped.
        if (paint.getColor() == 0) {
            return;
        }

        // A stroke of width 0 is skipped because Android would draw it as a one-pixel hairline;
        // fill paints always draw.
        if (paint.getStyle() != Paint.Style.STROKE || paint.getStrokeWidth() != 0) {
            canvas.drawPath(path, paint);
        }
    }

    public final void drawTextWithPaint(String text, Paint paint, Canvas canvas) {
        // The same transparent colour and zero-width stroke rules as drawPathWithPaint apply to
        // text.
        if (paint.getColor() == 0) {
            return;
        }

        if (paint.getStyle() != Paint.Style.STROKE || paint.getStrokeWidth() != 0) {
            // Text is drawn at the canvas origin, so placement comes entirely from the canvas
            // translations made by the caller.
            canvas.drawText(text, 0, text.length(), 0, 0, paint);
        }
    }

    private boolean isModifier(int codePoint) {
        int type = Character.getType(codePoint);
        // The codes are Character.FORMAT (16), MODIFIER_SYMBOL (27), NON_SPACING_MARK (6),
        // OTHER_SYMBOL (28) and SURROGATE (19); code points of these types join the preceding
        // grapheme.
        return type == 16 || type == 27 || type == 6 || type == 28 || type == 19;
    }
}
