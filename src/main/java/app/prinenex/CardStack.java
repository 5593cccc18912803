/*
 * Holds the cards currently being dragged and remembers the pile they came from, so a drag can end
 * by handing the cards out or putting them back. Cards arrive one at a time, as a group or as a
 * whole pile, and every adding path marks the stack active. takeCards or returnCards end the drag
 * and clear the stack. The first card's position on entry is kept so hasMoved can tell a drag from
 * a tap.
 */
package app.prinenex;

import android.graphics.Canvas;
import android.graphics.PointF;

class CardStack {
    private boolean active;
    /**
     * Fixed capacity of 13 cards; reset nulls every slot so no card stays referenced after a drag
     * ends.
     */
    private Card cards[] = new Card[13];
    private int cardCount;
    private Pile source;
    private PointF origin = new PointF(1.0F, 1.0F);

    public CardStack() {
        reset();
    }

    private void reset() {
        active = false;
        cardCount = 0;
        source = null;

        for (int i = 0; i < 13; i++)
            cards[i] = null;
    }

    public Pile getSource() {
        return source;
    }

    public void moveCards(float x, float y) {
        for (int i = 0; i < cardCount; i++)
            cards[i].move(x, y);
    }

    public void addCard(Card card) {
        // Only the first card added sets origin, so hasMoved measures from where the drag began;
        // reset leaves origin alone and the next first card overwrites it.
        if (cardCount == 0)
            origin.set(card.getX(), card.getY());
        cards[cardCount++] = card;
        active = true;
    }

    public void addCardGroup(CardGroup group, float x, float y) {
        int count = group.getCount();
        source = group.getPile();

        Card groupCards[] = group.getCards();
        for (int i = 0; i < count; i++) {
            // Centres the first card on (x, y) and places each following card 15 units lower, e.g.
            // the third card sits 30 below the first.
            groupCards[i].setPosition(x - Card.cardWidth / 2, y - Card.cardHeight / 2 + i * 15);
            addCard(groupCards[i]);
        }

        active = true;
    }

    public void setSource(Pile pile) {
        source = pile;
    }

    public void addPile(Pile pile, float x, float y) {
        source = pile;
        Card pileCards[] = pile.getCards();
        for (int i = 0; i < pileCards.length; i++) {
            // Unlike addCardGroup, here (x, y) is the top-left corner of the first card, not its
            // centre.
            pileCards[i].setPosition(x, y + i * 15);
            addCard(pileCards[i]);
        }

        active = true;
    }

    public void drawCards(CardRenderer renderer, Canvas canvas) {
        for (int i = 0; i < cardCount; i++)
            renderer.drawCard(canvas, cards[i]);

    }

    public Card[] takeCards(boolean notifyPile) {
        // An inactive stack returns null and leaves the source pile untouched.
        if (active) {
            active = false;
            if (notifyPile)
                source.onCardsTaken();

            // Copies the cards into an array sized to cardCount before reset nulls the slots.
            Card taken[] = new Card[cardCount];
            for (int i = 0; i < cardCount; i++)
                taken[i] = cards[i];

            reset();
            return taken;
        }
        return null;
    }

    public int getCardCount() {
        return cardCount;
    }

    public Card getFirstCard() {
        return cards[0];
    }

    public void returnCards() {
        if (active) {
            active = false;
            for (int i = 0; i < cardCount; i++)
                source.addCard(cards[i]);

            reset();
        }
    }

    public Card[] takeAllCards() {
        return takeCards(true);
    }

    // true once the first card is more than 2 units away from where it was picked up
    public boolean hasMoved() {
        // Moved means the first card is outside a 2-unit box around origin, e.g. with origin (100,
        // 50), a card at (102.5, 50) counts as moved and one at (101, 51) does not.
        float x = cards[0].getX(),
                y = cards[0].getY();
        return !(x >= origin.x - 2.0F) || !(x <= origin.x + 2.0F) || !(y >= origin.y - 2.0F) || !(y <= origin.y + 2.0F);
    }
}
