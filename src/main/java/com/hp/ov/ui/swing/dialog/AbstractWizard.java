/*
 * Runs a multi-page wizard dialog whose pages are WizardPage panels, shown one at a time by a
 * WizardLayout in cardPane. The picture sits on the left, the welcome label on top and the summary
 * pane under the cards. Back, Next, Finish, Cancel and Help all share one WizardActionListener,
 * which dispatches by event source to back(), next() or the private click handlers. A move
 * validates the current page once, calls its onNextClick or onBackClick hook, shows the
 * neighbouring card, initializes that card on first display, activates it and refreshes the
 * buttons. A page stops a move by throwing, for example through fail() or error(); Finish and
 * Cancel then record IGNORE instead of OK or CANCEL.
 */
package com.hp.ov.ui.swing.dialog;

import com.hp.ov.ui.swing.layout.WizardLayout;
import com.hp.ov.ui.util.IHelpManager;

import images.ImagesHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class AbstractWizard extends AbstractDialog {
    /**
     * Ordered page list read by WizardPage.validatePage and restart. It is filled apart from the
     * cards, since addPage and addPages only add to cardPane.
     */
    private final Vector wizardPages = new Vector();

    private boolean alwaysFinishButton = false;

    /**
     * Direction of the last next() or back() call, read by skip() and isForward().
     */
    private boolean dir_forward = true;

    private final WizardActionListener wizardActionListener = new WizardActionListener(this);

    /**
     * Holds one of the DialogResult codes written by Finish, Cancel or close(). It stays 0, which
     * equals OK, until one of them runs.
     */
    private int dialogResult;

    Container components;

    public int getDialogResult() {
        return dialogResult;
    }

    protected final boolean isForward() {
        return dir_forward;
    }

    public void setDialogResult(int result) {
        dialogResult = result;
    }

    /**
     * Finish stores OK, Cancel and close() store CANCEL, and a throwing finish() or cancel()
     * stores IGNORE; nothing in this class stores YES or NO.
     */
    protected static class DialogResult {
        public static int OK = 0;

        public static int CANCEL = 1;

        public static int IGNORE = 2;

        public static int YES = 3;

        public static int NO = 4;
    }

    protected static class WizardPage extends JPanel {
        private final AbstractWizard owner;

        /**
         * True once validatePage has passed. While it is set, next(), back() and the Finish
         * handler skip validation.
         */
        private boolean validated;

        /**
         * Lets setCurrentPage, next() and back() skip initPage for a page already initialized.
         * addPages runs initPage and sets this flag for every page it receives.
         */
        boolean pageInitialized;

        public WizardPage(AbstractWizard wiz) {
            owner = wiz;

            validated = false;
            pageInitialized = false;
        }

        /**
         * Asks the help manager for a topic keyed by the page's runtime class name, so each
         * subclass can have its own topic; without a help manager nothing happens.
         */
        public void help() {
            IHelpManager helpManager = AbstractWizard.getHelpManager();

            if (helpManager != null) {
                helpManager.showTopicForComponent(getClass().getName());
            }
        }

        public void initPage() {
        }

        public void onNextClick() {
        }

        public void onBackClick() {
        }

        public boolean isFirstPage() {
            return false;
        }

        public boolean isLastPage() {
            return false;
        }

        /**
         * By default validation passes and shows the page after this one in wizardPages, if there
         * is one; an override can reject the page by throwing. If this page is not in the list,
         * indexOf gives -1, so index is 0 and the first listed page is shown.
         */
        public void validatePage() {
            int index = owner.wizardPages.indexOf(this) + 1;

            if (index < owner.wizardPages.size()) {
                owner.setCurrentPage((WizardPage) owner.wizardPages.get(index));
            }
        }

        public void activate() {
        }

        /**
         * Every page writes to the single welcome label of its wizard.
         */
        public final void setWelcomeText(String text) {
            owner.welcomeLabel.setText(text);
        }

        /**
         * Shows the message in a modal error box titled like the wizard, then throws through
         * fail(), so the current move is abandoned.
         */
        public void error(String message) {
            JOptionPane.showMessageDialog(this, message, owner.getTitle(), JOptionPane.ERROR_MESSAGE);
            fail();
        }

        public final void fail() {
            throw new RuntimeException("Wizard action failed.");
        }

        /**
         * Clears the flag, so validatePage runs again on the next Next, Back or Finish; both
         * arguments are ignored.
         */
        public final void validated(Object source, Event e) {
            setValidated(false);
        }

        public final boolean isValidated() {
            return validated;
        }

        public final void setValidated(boolean b) {
            validated = b;
        }
    }

    protected JButton bHelp = new JButton();

    protected JButton bCancel = new JButton();

    protected JButton bNext = new JButton();

    protected JButton bBack = new JButton();

    protected JButton bFinish = new JButton();

    private JPanel mainPage = new JPanel();

    private JLabel welcomeLabel = new JLabel();

    private JLabel wizardPicture = new JLabel();

    private JPanel summaryPane = new JPanel();

    private JPanel cardPane = new JPanel();

    /**
     * Layout of cardPane. Its isFirst, isLast and getCurrentComponent drive navigation and button
     * state.
     */
    private WizardLayout cardLayout = new WizardLayout();

    /**
     * LIFO over Vector: pushItem appends and popItem removes the last element. On an empty stack
     * popItem throws, because it removes index -1, while popItemOrNull returns null.
     */
    private static class Stack extends Vector {
        private final AbstractWizard owner;

        private Stack(AbstractWizard wiz) {
            owner = wiz;
        }

        public void pushItem(Object item) {
            add(item);
        }

        public Object popItem() {
            return remove(size() - 1);
        }

        public Object popItemOrNull() {
            return (size() == 0 ? null : popItem());
        }
    }

    /**
     * init() is called from this superclass constructor, before any subclass field initializers
     * run, so subclass fields set in their declarations still hold default values inside init().
     */
    public AbstractWizard() {
        components = new Container();

        initialize();
        init();
    }

    /**
     * Replaces every card with the given pages in array order, calling initPage on each page
     * before adding it. A null array leaves the card pane empty. A non-null array must hold at
     * least one page, since pages[0] is activated; that page's activate() runs here and again from
     * updateButtons.
     */
    public final void addPages(WizardPage[] pages) {
        cardPane.removeAll();

        if (pages == null) {
            return;
        }

        for (int i = 0; i < pages.length; i++) {
            pages[i].initPage();
            pages[i].pageInitialized = true;

            addPage(pages[i]);
        }

        pages[0].activate();

        cardLayout.first(cardPane);
        updateButtons();
    }

    protected abstract void init();

    public final void addPage(WizardPage page) {
        // Cards are named by the page's identity hash, and setCurrentPage looks them up by the same
        // string. Unlike page.toString(), it stays the same once the page is laid out.
        cardPane.add(page, String.valueOf(System.identityHashCode(page)));
    }

    /**
     * Initializes the page on first display and shows its card under the identity-hash name
     * addPage gave it. Unlike next() and back(), it neither activates the page nor updates the
     * buttons.
     */
    public final void setCurrentPage(WizardPage page) {
        if (!page.pageInitialized) {
            page.initPage();

            page.pageInitialized = true;
        }

        cardLayout.show(cardPane, String.valueOf(System.identityHashCode(page)));
    }

    /**
     * wizardPicture must already have a parent, such as the panel built by createDefaultPanel,
     * because getParent() is used for the relayout.
     */
    public final void setPicture(ImageIcon pic) {
        wizardPicture.setIcon(pic);
        wizardPicture.getParent().invalidate();
        wizardPicture.getParent().validate();
    }

    /**
     * Loads the image through ImagesHelper, and a missing resource clears the picture. Any
     * exception, including one from the relayout, is ignored.
     */
    public final void setPicture(String originalName) {
        try {
            URL url = ImagesHelper.getResource(originalName);

            if (url != null) {
                ImageIcon icon = ImagesHelper.getImageIcon(url);

                setPicture(icon);
            } else {
                setPicture((ImageIcon) null);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Detaches the listed pages from mainPage, empties wizardPages and calls init() again to
     * refill it, then shows the first page if there is one. It always ends by throwing through
     * fail(), so callers receive a RuntimeException.
     */
    protected void restart() {
        WizardPage wpage = null;

        for (int i = 0; i < wizardPages.size(); i++) {
            wpage = (WizardPage) wizardPages.get(i);

            mainPage.remove(wpage);
        }

        wizardPages.removeAllElements();

        init();

        if (!wizardPages.isEmpty()) {
            setCurrentPage((WizardPage) wizardPages.get(0));
        }

        fail();
    }

    /**
     * Delegates to whichever card is showing; the cast assumes every card is a WizardPage.
     */
    public void help() {
        WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

        page.help();
    }

    public void cancel() {
        super.cancel();
    }

    public void finish() {
        super.applyOK();
    }

    public final void fail() {
        throw new RuntimeException("Wizard action failed");
    }

    /**
     * The direction is recorded before anything can fail, so skip() keeps going forward even when
     * this move is rejected. setValidated(true) comes after validatePage, so a page that throws is
     * validated again next time. Any exception is caught here, which leaves whatever card is shown
     * and the buttons unchanged.
     */
    protected final void next() {
        dir_forward = true;

        WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

        try {
            if (page != null && !page.isValidated()) {
                page.validatePage();
                page.setValidated(true);
            }

            page.onNextClick();

            cardLayout.next(cardPane);

            page = (WizardPage) cardLayout.getCurrentComponent();

            if (!page.pageInitialized) {
                page.initPage();
                page.pageInitialized = true;
            }

            page.activate();
            updateButtons();

        } catch (Exception e) {
        }
    }

    /**
     * Moves again in the direction of the last next() or back(), so a page can be passed over
     * whichever way the user was going.
     */
    protected final void skip() {
        if (dir_forward) {
            next();
        } else {
            back();
        }
    }

    /**
     * On the first page this only records the backward direction. Unlike next() it has no try
     * block, so an exception from validatePage, onBackClick or the previous page's initPage
     * propagates out of the button listener.
     */
    protected final void back() {
        dir_forward = false;

        WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

        if (!cardLayout.isFirst()) {
            if (page != null && !page.isValidated()) {
                page.validatePage();
                page.setValidated(true);
            }

            page.onBackClick();

            cardLayout.previous(cardPane);

            page = (WizardPage) cardLayout.getCurrentComponent();

            if (!page.pageInitialized) {
                page.initPage();
                page.pageInitialized = true;
            }

            page.activate();
            updateButtons();
        }
    }

    /**
     * Back is enabled except on the first page, Next except on the last, and Finish only on the
     * last. With alwaysFinishButton false, the last page swaps Next for Finish and any other page
     * swaps them back; with it true, visibility is left as setAlwaysFinishButton set it. Focus
     * then goes to Finish or Next, and the current page is activated again.
     */
    private void updateButtons() {
        boolean isFirst = cardLayout.isFirst();
        boolean isLast = cardLayout.isLast();

        bBack.setEnabled(!isFirst);
        bNext.setEnabled(!isLast);
        bFinish.setEnabled(isLast);
        bHelp.setEnabled(true);

        if (isLast) {
            if (!alwaysFinishButton) {
                if (!bFinish.isVisible()) {
                    bFinish.setVisible(true);
                }
                if (bNext.isVisible()) {
                    bNext.setVisible(false);
                }
            }
            bFinish.requestFocus();
        } else {
            if (!alwaysFinishButton) {
                if (bFinish.isVisible()) {
                    bFinish.setVisible(false);
                }
                if (!bNext.isVisible()) {
                    bNext.setVisible(true);
                }
            }
            bNext.requestFocus();
        }

        WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

        page.activate();
    }

    /**
     * Validates the current page if needed, runs finish(), hides the dialog, stores OK and
     * notifies listeners. If validation or finish() throws, the dialog stays visible and the
     * result is IGNORE.
     */
    private void bFinish_click() {
        try {
            WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

            if (page != null && !page.isValidated()) {
                page.validatePage();
                page.setValidated(true);
            }

            finish();

            setVisible(false);
            setDialogResult(DialogResult.OK);

            fireAction();

        } catch (Exception e) {
            setDialogResult(DialogResult.IGNORE);
        }
    }

    /**
     * If cancel() throws, the dialog stays open and the result is IGNORE.
     */
    private void bCancel_click() {
        try {
            cancel();

            setVisible(false);
            setDialogResult(DialogResult.CANCEL);

            fireAction();
        } catch (Exception e) {
            setDialogResult(DialogResult.IGNORE);
        }
    }

    private void bHelp_click() {
        WizardPage page = (WizardPage) cardLayout.getCurrentComponent();

        page.help();
    }

    /**
     * Records CANCEL before the superclass closes, so close() reports the same result as Cancel.
     */
    public void close() {
        setDialogResult(DialogResult.CANCEL);

        super.close();
    }

    /**
     * All five buttons report to the one wizardActionListener, and the panel orders them Back,
     * Next, Finish, Cancel, Help. Help, Next and Back start disabled and Finish hidden until
     * updateButtons runs after pages are added. Calling this also resets alwaysFinishButton to
     * false.
     */
    public JPanel createControlPanel() {
        bHelp.setMnemonic('h');
        bHelp.setText("Help");
        bHelp.addActionListener(wizardActionListener);
        bHelp.setEnabled(false);

        bCancel.setMnemonic('c');
        bCancel.setText("Cancel");
        bCancel.addActionListener(wizardActionListener);

        bNext.setMnemonic('n');
        bNext.setText("Next >");
        bNext.setEnabled(false);
        bNext.addActionListener(wizardActionListener);

        bBack.setMnemonic('b');
        bBack.setText("< Back");
        bBack.setEnabled(false);
        bBack.addActionListener(wizardActionListener);

        bFinish.setText("Finish");
        bFinish.addActionListener(wizardActionListener);
        setAlwaysFinishButton(false);

        JPanel retPanel = new JPanel();

        retPanel.add(bBack);
        retPanel.add(bNext);
        retPanel.add(bFinish);
        retPanel.add(bCancel);
        retPanel.add(bHelp);

        return retPanel;
    }

    /**
     * Places the picture to the west, the welcome label to the north, and in the centre a vertical
     * column with cardPane above summaryPane; their heights of 200 and 100 pixels add up to the
     * column's 300.
     */
    public JPanel createDefaultPanel() {
        JPanel rightPanel = new JPanel();

        rightPanel.setLayout(new BorderLayout());

        rightPanel.add(wizardPicture, BorderLayout.WEST);

        JPanel centerPane = new JPanel();

        centerPane.setLayout(new BoxLayout(centerPane, BoxLayout.Y_AXIS));

        cardPane.setLayout(cardLayout);

        cardPane.setPreferredSize(new Dimension(350, 200));
        centerPane.setPreferredSize(new Dimension(350, 300));
        summaryPane.setPreferredSize(new Dimension(350, 100));
        centerPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        centerPane.add(cardPane);
        centerPane.add(summaryPane);

        rightPanel.add(centerPane, BorderLayout.CENTER);

        welcomeLabel.setBackground(UIManager.getColor("Panel.background"));

        rightPanel.add(welcomeLabel, BorderLayout.NORTH);

        return rightPanel;
    }

    public JPanel getSummaryPane() {
        return summaryPane;
    }

    private static class WizardActionListener extends AbstractAction {
        private final AbstractWizard owner;

        private WizardActionListener(AbstractWizard wiz) {
            owner = wiz;
        }

        /**
         * Compares the event source with each button by identity; events from any other source are
         * ignored.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source == owner.bFinish) {
                owner.bFinish_click();
            } else if (source == owner.bCancel) {
                owner.bCancel_click();
            } else if (source == owner.bBack) {
                owner.back();
            } else if (source == owner.bNext) {
                owner.next();
            } else if (source == owner.bHelp) {
                owner.bHelp_click();
            }
        }
    }

    /**
     * With true, Finish stays visible on every page while updateButtons still enables it only on
     * the last. With false, Finish is hidden until updateButtons reaches the last page.
     */
    public void setAlwaysFinishButton(boolean set) {
        alwaysFinishButton = set;
        bFinish.setVisible(alwaysFinishButton);
    }
}
