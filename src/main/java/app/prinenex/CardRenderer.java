/*
 * Paints cards and empty piles at the shared Card size with one reused Paint. drawShape sets that
 * Paint's colour and style before each rounded rectangle, so every call must set what it needs
 * before drawing.
 */
package app.prinenex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a card front as a white rectangle with its rank and suit in the suit's colour, a back as
 * a blue rectangle and an empty pile as an outline, each in plain shapes.
 */
class CardRenderer {
    /**
     * Index 0 is empty, so a rank from 1 to 13 indexes its label directly.
     */
    private static final String RANKS[] = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    private static final String SUITS[] = {"\u2660", "\u2665", "\u2663", "\u2666"};
    // Outline colours by emptyImage: 1 tableau, 2 foundation, 3 free cell, 4 stock.
    private static final int EMPTY_COLOURS[] = {Color.GRAY, Color.WHITE, Color.YELLOW, Color.CYAN, Color.LTGRAY};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private void drawShape(Canvas canvas, float x, float y, int colour, Paint.Style style) {
        paint.setColor(colour);
        paint.setStyle(style);
        canvas.drawRoundRect(new RectF(x, y, x + Card.cardWidth, y + Card.cardHeight), 4, 4, paint);
    }

    public void drawCard(Canvas canvas, Card card) {
        drawFront(canvas, card);
    }

    public void drawFront(Canvas canvas, Card card) {
        drawShape(canvas, card.getX(), card.getY(), Color.WHITE, Paint.Style.FILL);
        drawShape(canvas, card.getX(), card.getY(), Color.DKGRAY, Paint.Style.STROKE);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(card.getSuit() % 2 == 0 ? Color.BLACK : Color.RED);
        // The text is a third of the card width high, and its baseline sits that far down: 30
        // pixels for a 90-wide card.
        paint.setTextSize(Card.cardWidth / 3f);
        canvas.drawText(RANKS[card.getRank()] + SUITS[card.getSuit()], card.getX() + 2, card.getY() + Card.cardWidth / 3f, paint);
    }

    public void drawBack(Canvas canvas, Card card) {
        drawShape(canvas, card.getX(), card.getY(), Color.rgb(30, 60, 160), Paint.Style.FILL);
        drawShape(canvas, card.getX(), card.getY(), Color.WHITE, Paint.Style.STROKE);
    }

    public void drawEmpty(Canvas canvas, float x, float y, int emptyImage) {
        // The modulo keeps any non-negative emptyImage within the five colours; for example, 7
        // gives index 2.
        drawShape(canvas, x, y, EMPTY_COLOURS[emptyImage % EMPTY_COLOURS.length], Paint.Style.STROKE);
    }
}
