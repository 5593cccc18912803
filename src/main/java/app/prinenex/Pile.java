/*
 * Keeps a pile's cards in a fixed array, deepest first. cardCount of them are in use, and the
 * deepest faceDownCount lie face down. Cards come and go through addCard and removeTop. addCard
 * places the card through layoutCard and then calls two hooks that do nothing here. Game sets the
 * rule fields, and GameView asks through canTouchAt, canDragAt, popCards and tryDropOn whether
 * cards may leave or land.
 */
package app.prinenex;

import android.graphics.Canvas;

import java.util.Arrays;

/**
 * A pile whose cards lie stacked on one spot, showing the top one: the stock, the waste, a
 * foundation or a free cell. TableauPile fans its cards into a column. The rule fields keep the
 * meanings TableauPile gives them; dropMode 1 refuses every drop.
 */
class Pile {
    /**
     * 104 slots hold two full decks, the most any game deals, so a pile never holds more than
     * that.
     */
    protected Card cards[] = new Card[104];
    protected int cardCount;
    /** The deepest faceDownCount cards lie face down. */
    protected int faceDownCount;
    protected float posX;
    protected float posY;
    protected Game game;
    protected int emptyImage;
    protected int spreadMode;
    protected int notifyMode;
    protected int dropMode;
    protected int placeRule;
    protected int emptyRule;
    protected int suitRule;
    protected int dragRule;
    protected int sequenceRule;
    protected int limitMode;
    protected boolean allowWrap;
    protected boolean movable;
    /**
     * With these defaults a movable pile lets go of exactly its top card.
     */
    protected int maxDrag = 1;
    protected int minDrag = 1;

    public void setMaxDrag(int maxDrag) {
        this.maxDrag = maxDrag;
    }

    public void setMinDrag(int minDrag) {
        this.minDrag = minDrag;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void setDragRule(int dragRule) {
        this.dragRule = dragRule;
    }

    public void setSuitRule(int suitRule) {
        this.suitRule = suitRule;
    }

    public void setSequenceRule(int sequenceRule) {
        this.sequenceRule = sequenceRule;
    }

    public void addCard(Card card) {
        cards[cardCount++] = card;
        // The card is placed before the hooks run, so they see its position and the new count.
        layoutCard(cardCount - 1);
        onCountChanged(cardCount);
        onCardChanged(card);
    }

    public Card removeTop() {
        Card card = cards[--cardCount];
        cards[cardCount] = null;
        // Keeps faceDownCount within the pile. For example, taking the top card of a 5-card
        // all-face-down stock lowers faceDownCount to 4.
        if (faceDownCount > cardCount)
            faceDownCount = cardCount;
        return card;
    }

    /**
     * Takes the top count cards off, keeping their order.
     */
    Card[] removeTop(int count) {
        // Fills the array from the end, so taken[0] is the deepest card. From A, B, C,
        // removeTop(2) gives B, C, and a count of 0 gives an empty array.
        Card taken[] = new Card[count];
        for (int i = count - 1; i >= 0; i--)
            taken[i] = removeTop();
        return taken;
    }

    /**
     * Once cards were taken from above it, a face-down top card is turned up.
     */
    public void onCardsTaken() {
        // Turns over only the top card, and only when every card is face down. For example, 3
        // cards with faceDownCount 3 end with faceDownCount 2.
        if (cardCount > 0 && faceDownCount == cardCount) {
            faceDownCount--;
            onCardChanged(cards[cardCount - 1]);
        }
    }

    public void onCountChanged(int count) {
    }

    public void onCardChanged(Card card) {
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
        for (int i = 0; i < cardCount; i++)
            layoutCard(i);
    }

    /**
     * Puts every card on the pile's spot, so only the top one shows.
     */
    protected void layoutCard(int index) {
        cards[index].setPosition(posX, posY);
    }

    public void draw(CardRenderer renderer, Canvas canvas) {
        // Only the top card is drawn, as a back when every card is face down.
        if (cardCount == 0)
            renderer.drawEmpty(canvas, posX, posY, emptyImage);
        else if (faceDownCount == cardCount)
            renderer.drawBack(canvas, cards[cardCount - 1]);
        else
            renderer.drawFront(canvas, cards[cardCount - 1]);
    }

    /**
     * True when x, y lie within margin of the pile, from its spot to the bottom of its top card.
     */
    public boolean hitTest(float x, float y, int margin) {
        // An empty pile's area is its spot. A filled pile's area reaches to the bottom of its top
        // card. With 90 by 135 cards at (5, 10), the point (50, 100) is over the pile but (100,
        // 100) is not.
        float bottom = (cardCount == 0 ? posY : cards[cardCount - 1].getY()) + Card.cardHeight;
        return x >= posX - margin && x <= posX + Card.cardWidth + margin && y >= posY - margin && y <= bottom + margin;
    }

    public boolean isOver(float x, float y) {
        return hitTest(x, y, 0);
    }

    public int getFaceUpCount() {
        return cardCount - faceDownCount;
    }

    public Card[] getCards() {
        // The copy holds only the cards in use, and changing it leaves the pile as it was.
        return Arrays.copyOf(cards, cardCount);
    }

    public boolean canTouchAt(float x, float y) {
        return isOver(x, y);
    }

    public boolean canDragAt(float x, float y) {
        return isOver(x, y) && getDraggableCount() > 0;
    }

    /**
     * A movable pile lets go of up to maxDrag face-up cards, when it has at least minDrag.
     */
    public int getDraggableCount() {
        int up = getFaceUpCount();
        // A movable waste with 5 face-up cards lets go of min(1, 5) = 1 card. A stock or
        // foundation is never made movable, so it lets go of none.
        return movable && up >= minDrag ? Math.min(maxDrag, up) : 0;
    }

    public Card[] popCards() {
        return removeTop(getDraggableCount());
    }

    /**
     * An empty pile takes any card, or only an ace under emptyRule 3. A filled one takes a card
     * one rank above its top card in the same suit under placeRule 3 (a foundation), else nothing
     * (a free cell).
     */
    public boolean canPlace(Card card) {
        // Of the piles Game builds, only foundations set emptyRule 3.
        if (cardCount == 0)
            return emptyRule != 3 || card.getRank() == 1;
        Card top = cards[cardCount - 1];
        // For example, on a 5 of suit 1 only a 6 of suit 1 fits. A free cell's placeRule 0 refuses
        // every card once the cell is filled.
        return placeRule == 3 && card.getRank() == top.getRank() + 1 && card.getSuit() == top.getSuit();
    }

    /**
     * Takes a single card whose centre lies over the pile, within margin.
     */
    public boolean tryDropOn(CardStack stack, int margin) {
        Card card = stack.getFirstCard();
        // Refuses any drop of more than one card. The card's centre is what gets tested: a 90-wide
        // card at x 300 is tested at x 345.
        return dropMode != 1 && stack.getCardCount() == 1
                && hitTest(card.getX() + Card.cardWidth / 2, card.getY() + Card.cardHeight / 2, margin) && canPlace(card);
    }
}
