/*
 * Builds the piles for one card game, deals a deck, places the piles and moves cards.
 * dealFromStock, drop and notifyChanged record each move through keep, so that undoAll can replay
 * the moves backwards. Moves name piles by their index in piles, so the list's order, fixed in the
 * constructor, must not change. deal and undoAll share the busy flag, so that notifyChanged does
 * nothing while they lay cards down.
 */
package app.prinenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The game being played, by its "GameMode": "solitaire", "spider", "freecell" or
 * "fortythieves". It holds the piles, deals a shuffled deck, lays the piles out, moves cards and
 * keeps every move so that the game can be taken back to its deal.
 */
class Game {
    final String mode;
    /**
     * Holds the piles in order of creation: stock, waste, free cells, foundations, then columns.
     * Both layout and the kept move indices depend on this order.
     */
    final List<Pile> piles = new ArrayList<Pile>();
    Pile stock;
    Pile waste;
    final Pile foundations[];
    final Pile cells[];
    final TableauPile tableau[];
    private final List<MoveRecord> moves = new ArrayList<MoveRecord>();
    // Set while dealing and taking moves back, when no Spider run leaves.
    private boolean busy;

    Game(String mode) {
        this.mode = mode;
        boolean spider = "spider".equals(mode);
        boolean freeCell = "freecell".equals(mode);
        boolean fortyThieves = "fortythieves".equals(mode);
        // FreeCell alone has no stock, so stock stays null and callers must check it. dropMode 1
        // keeps players from dropping cards onto the stock.
        if (!freeCell) {
            stock = add(new Pile());
            stock.dropMode = 1;
            stock.setEmptyImage(4);
        }
        // Only Solitaire and Forty Thieves turn stock cards onto a waste. dealFromStock takes
        // Spider's null waste to mean Spider. The waste's top card can be dragged away, but
        // nothing can be dropped onto it.
        if (!spider && !freeCell) {
            waste = add(new Pile());
            waste.dropMode = 1;
            waste.setMovable(true);
        }
        // FreeCell gets four free cells and the other games none. Each cell holds one card, since
        // a filled pile with placeRule 0 takes nothing.
        cells = new Pile[freeCell ? 4 : 0];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = add(new Pile());
            cells[i].setMovable(true);
            cells[i].setEmptyImage(3);
        }
        // Spider and Forty Thieves get eight foundations and the others four. deal derives the
        // number of decks from this length.
        foundations = new Pile[spider || fortyThieves ? 8 : 4];
        for (int i = 0; i < foundations.length; i++) {
            foundations[i] = add(new Pile());
            // Rules 3 make a foundation take only an ace when empty, then the next rank up in the
            // same suit. Spider's foundations refuse drops, so only notifyChanged fills them.
            foundations[i].placeRule = 3;
            foundations[i].emptyRule = 3;
            foundations[i].dropMode = spider ? 1 : 0;
            foundations[i].setEmptyImage(2);
        }
        tableau = new TableauPile[spider || fortyThieves ? 10 : freeCell ? 8 : 7];
        for (int i = 0; i < tableau.length; i++) {
            // Columns build down (placeRule 4, dragRule 3) in alternate colours (suit and
            // sequence rule 2), in any suit (1) or in suit (5). Only Solitaire's empty columns
            // ask for a king (emptyRule 2). FreeCell moves one card more than its empty free
            // cells (limitMode 5), Forty Thieves one card (2).
            TableauPile column = tableau[i] = (TableauPile) add(new TableauPile());
            column.spreadMode = 3;
            column.placeRule = 4;
            column.setDragRule(3);
            column.setSuitRule(spider ? 1 : fortyThieves ? 5 : 2);
            column.setSequenceRule(spider || fortyThieves ? 5 : 2);
            column.emptyRule = "solitaire".equals(mode) ? 2 : 0;
            column.limitMode = freeCell ? 5 : fortyThieves ? 2 : 0;
            column.notifyMode = spider ? 1 : 0;
        }
    }

    private Pile add(Pile pile) {
        pile.game = this;
        piles.add(pile);
        return pile;
    }

    /**
     * Empties every pile and deals a deck shuffled by random.
     */
    void deal(Random random) {
        busy = true;
        moves.clear();
        // Empties every pile. removeTop also clamps each faceDownCount down to 0.
        for (Pile pile : piles)
            pile.removeTop(pile.cardCount);
        List<Card> deck = new ArrayList<Card>();
        // foundations.length / 4 is the deck count. That gives 8 / 4 = 2 decks (104 cards) for
        // Spider and Forty Thieves and 1 deck (52 cards) otherwise.
        for (int d = 0; d < foundations.length / 4; d++)
            for (int suit = 0; suit < 4; suit++)
                for (int rank = 1; rank <= 13; rank++)
                    deck.add(new Card(suit, rank));
        Collections.shuffle(deck, random);
        for (int i = 0; i < tableau.length; i++) {
            int count;
            if ("solitaire".equals(mode))
                count = i + 1;
            else if ("spider".equals(mode))
                count = i < 4 ? 6 : 5;
            else if ("freecell".equals(mode))
                count = i < 4 ? 7 : 6;
            else
                count = 4;
            // Solitaire and Spider deal their columns face down but for the top card.
            tableau[i].faceDownCount = "solitaire".equals(mode) || "spider".equals(mode) ? count - 1 : 0;
            // Cards come off the end of the shuffled list. Solitaire deals 1+2+...+7 = 28 and
            // leaves 24. Spider deals 4×6 + 6×5 = 54 and leaves 50. FreeCell deals 4×7 + 4×6 = 52
            // and leaves none. Forty Thieves deals 10×4 = 40 and leaves 64. addCard leaves
            // faceDownCount as set just above.
            for (int c = 0; c < count; c++)
                tableau[i].addCard(deck.remove(deck.size() - 1));
        }
        // FreeCell deals every card to its columns; elsewhere the rest lie face down on the stock.
        if (stock != null) {
            for (Card card : deck)
                stock.addCard(card);
            stock.faceDownCount = stock.cardCount;
        }
        busy = false;
    }

    /**
     * Sizes the cards from the view's width and lays the piles out: the stock, the waste and the
     * free cells from the left of the top row, the foundations at its right, the columns below.
     */
    void layout(int width, int height) {
        // Each column gets an equal slot, and a tenth of the slot is a gap. For a 700-pixel-wide
        // Solitaire view this gives slot 100, gap 10, cards 90 by 135, foundations at x 305, 405,
        // 505 and 605, and columns starting at y 155.
        int slot = width / tableau.length;
        int gap = slot / 10;
        Card.cardWidth = slot - gap;
        Card.cardHeight = Card.cardWidth * 3 / 2;
        // piles holds the stock, the waste and the free cells first, then the foundations.
        int left = piles.size() - foundations.length - tableau.length;
        for (int i = 0; i < left; i++)
            piles.get(i).setPosition(i * slot + gap / 2, gap);
        for (int i = 0; i < foundations.length; i++)
            foundations[i].setPosition((tableau.length - foundations.length + i) * slot + gap / 2, gap);
        int top = 2 * gap + Card.cardHeight;
        for (int i = 0; i < tableau.length; i++) {
            tableau[i].setPosition(i * slot + gap / 2, top);
            tableau[i].setAvailableHeight(height - top - gap);
        }
    }

    // A kept move: pile is the index of the pile the cards left, index that of the pile they went
    // to, count the number of cards; flag 1 means a face-down card was turned up where they left,
    // flag 2 that they were dealt one by one (from the stock, or the waste back to it), so that
    // their order was reversed.
    private void keep(Pile from, Pile to, int count, boolean turned, boolean dealt) {
        moves.add(new MoveRecord(piles.indexOf(from), piles.indexOf(to), count, turned, dealt));
    }

    /**
     * Moves count cards one at a time off the top of from, which reverses their order. For
     * example, a stock ending X, Y dealt two to the waste leaves the waste ending Y, X. Every card
     * dealt onto the stock lies face down again.
     */
    private void dealCards(Pile from, Pile to, int count) {
        for (int i = 0; i < count; i++)
            to.addCard(from.removeTop());
        if (to == stock)
            stock.faceDownCount = stock.cardCount;
    }

    /**
     * A tap on the stock: Spider deals one card to each column, the others turn one card to the
     * waste; Solitaire's empty stock takes the waste back.
     */
    void dealFromStock() {
        // Here a null waste means Spider, since FreeCell has no stock and GameView only calls this
        // method when there is one. Spider deals only when every column can get a card, so with 10
        // columns, 9 stock cards deal nothing.
        if (waste == null) {
            if (stock.cardCount < tableau.length)
                return;
            for (TableauPile column : tableau) {
                keep(stock, column, 1, false, true);
                dealCards(stock, column, 1);
            }
        } else if (stock.cardCount > 0) {
            // Deals one card per tap. The waste's faceDownCount stays 0, so the card shows face
            // up.
            keep(stock, waste, 1, false, true);
            dealCards(stock, waste, 1);
        } else if ("solitaire".equals(mode) && waste.cardCount > 0) {
            // Turning the whole waste back reverses it again, so the stock regains its earlier
            // order. An empty Forty Thieves stock deals nothing.
            int count = waste.cardCount;
            keep(waste, stock, count, false, true);
            dealCards(waste, stock, count);
        }
    }

    /**
     * Lays cards taken from one pile onto another, turns up the card they leave on top, and keeps
     * the move.
     */
    private void move(Pile from, Pile to, Card cards[]) {
        // The cards are already off from when this runs: they were popped when picked up, or
        // removed by removeTop(13). That way onCardsTaken sees the card now left on top.
        int faceDown = from.faceDownCount;
        from.onCardsTaken();
        // faceDownCount falls only when onCardsTaken turned a card over, so comparing it with the
        // saved value sets flag 1. For example, it sets the flag when 3 cards were face down
        // before and 2 are now.
        keep(from, to, cards.length, from.faceDownCount < faceDown, false);
        for (Card card : cards)
            to.addCard(card);
    }

    /**
     * Lays the dragged cards onto the pile that accepted them.
     */
    void drop(CardStack stack, Pile target) {
        Pile source = stack.getSource();
        move(source, target, stack.takeCards(false));
    }

    /**
     * what 2 comes from Spider's columns: a King-to-Ace run of one suit on top of pile leaves for
     * an empty foundation.
     */
    void notifyChanged(int what, Pile pile) {
        // Requires at least 13 face-up cards before looking at ranks and suits.
        if (what != 2 || busy || pile.getFaceUpCount() < 13)
            return;
        int top = pile.cardCount - 1;
        // Walks down from the top card. The top card must be an ace, the card below it a two, and
        // so on to a king 12 cards deep, all in the top card's suit.
        for (int i = 0; i < 13; i++) {
            Card card = pile.cards[top - i];
            if (card.getRank() != i + 1 || card.getSuit() != pile.cards[top].getSuit())
                return;
        }
        // The run goes to the first empty foundation. If every foundation already holds cards, the
        // run stays on its column. The move is kept like any other, so undoAll returns it.
        for (Pile foundation : foundations) {
            if (foundation.cardCount == 0) {
                move(pile, foundation, pile.removeTop(13));
                return;
            }
        }
    }

    /**
     * The number of empty free cells.
     */
    int getLevel() {
        int level = 0;
        for (Pile cell : cells)
            if (cell.cardCount == 0)
                level++;
        return level;
    }

    boolean isWon() {
        // The game is won once every foundation holds at least 13 cards, which is 52 cards with
        // four foundations and 104 with eight.
        for (Pile foundation : foundations)
            if (foundation.cardCount < 13)
                return false;
        return true;
    }

    /**
     * Takes every kept move back, last first, so that the piles hold the deal again.
     */
    void undoAll() {
        busy = true;
        for (int i = moves.size() - 1; i >= 0; i--) {
            MoveRecord move = moves.get(i);
            Pile from = piles.get(move.getPile());
            Pile to = piles.get(move.getIndex());
            // A dealt move is undone by dealing the same count back. This reverses the cards a
            // second time, which restores their order, and cards returned to the stock lie face
            // down again through dealCards.
            if (move.isFlag2Set()) {
                dealCards(to, from, move.getCount());
                continue;
            }
            // removeTop(count) keeps the cards' order, so adding them back in array order rebuilds
            // the source pile as it was.
            Card cards[] = to.removeTop(move.getCount());
            // Raising faceDownCount covers the source's top card again, as it lay before the move
            // turned it up.
            if (move.isFlag1Set())
                from.faceDownCount++;
            for (Card card : cards)
                from.addCard(card);
        }
        moves.clear();
        busy = false;
    }
}
