/*
 * Pairs the cards lifted from a pile with that pile. getCards returns the held array itself, not a
 * copy.
 */
package app.prinenex;

/**
 * Cards picked up together from one pile, deepest first.
 */
class CardGroup {
    private final Pile pile;
    private final Card cards[];

    CardGroup(Pile pile, Card cards[]) {
        this.pile = pile;
        this.cards = cards;
    }

    public int getCount() {
        return cards.length;
    }

    public Pile getPile() {
        return pile;
    }

    public Card[] getCards() {
        return cards;
    }
}
