/*
 * Holds a card's suit, rank and top-left position. The size shared by all cards lives in the
 * static cardWidth and cardHeight, which Game.layout sets, so drawing and hit tests all read the
 * same values.
 */
package app.prinenex;

/**
 * One card: suit 0 to 3 (0 and 2 are black, 1 and 3 red), rank 1 (ace) to 13 (king), and where
 * its top-left corner lies. All cards share one size, set by the game's layout.
 */
class Card {
    static int cardWidth;
    static int cardHeight;
    private final int suit;
    private final int rank;
    private float x;
    private float y;

    Card(int suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public int getSuit() {
        return suit;
    }

    public int getRank() {
        return rank;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void move(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
