package com.hp.ov.ui.swing.component;

import com.hp.ov.ui.util.ITraversable;
import com.hp.ov.ui.util.ITraversableActionListener;
import com.hp.ov.ui.util.ITraversableListener;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Supplies first, last, next and previous actions that move a traversable object and report the
 * result to a listener. Registers itself with the traversable so the actions can be enabled or
 * disabled.
 */
public class TraversableActions
    implements ITraversableListener
{
    
    /** First traversable object action. */
    private Action m_first = new FirstAction( this );

    /** Last traversable object action. */
    private Action m_last = new LastAction( this );

    /** Next traversable object action. */
    private Action m_next = new NextAction( this );

    /** Previous traversable object action. */
    private Action m_previous = new PreviousAction( this );

    /** Traversable object. */
    private ITraversable m_traversable = null;

    /** Traversable action listener. */
    private ITraversableActionListener m_listener = null;

    /** Object type. */
    private Object m_type = null;

    /**
     * Traversable actions constructor.
     * @param traversable Traversable object. Can be null.
     * @param listener Traversable action listener. Cannot be null.
     * @param type Type.
     */
    public TraversableActions( final ITraversable traversable, final ITraversableActionListener listener, final Object type )
    {
        super();

        // The action fields are created before this body runs; that works because the actions read
        // these fields only when performed.
        m_traversable = traversable;
        m_listener = listener;
        m_type = type;

        // Without a traversable, all four actions start disabled, because performing one would
        // call moveTo on the null traversable.
        if( m_traversable != null ){
            m_traversable.addTraversableListener( this );
        } else {
            // 0 = first, 1 = last, 2 = next, 3 = previous
            setMovePropertyEnabled( 0, false );
            setMovePropertyEnabled( 1, false );
            setMovePropertyEnabled( 2, false );
            setMovePropertyEnabled( 3, false );
        }
    }

    /**
     * Return the object type for which the actions are valid.
     * @return Type.
     */
    public Object getObjectType(){
        return m_type;
    }

    /**
     * Return first traversable object action.
     *
     * @return Action.
     */
    public Action getFirstAction(){
        return m_first;
    }

    /**
     * Return previous traversable object action.
     *
     * @return Action.
     */
    public Action getPreviousAction(){
        return m_previous;
    }

    /**
     * Return next traversable object action.
     *
     * @return Action.
     */
    public Action getNextAction(){
        return m_next;
    }

    /**
     * Return last traversable object action.
     *
     * @return Action.
     */
    public Action getLastAction(){
        return m_last;
    }

    /**
     * Enable or disable the move action for the given property.
     * @param property 0 = first, 1 = last, 2 = next, 3 = previous
     * @param state
     */
    public void setMovePropertyEnabled( final int property, final boolean state ){
        // The codes match those passed to moveTo by the actions; any value outside 0 to 3 is
        // ignored.
        switch( property ){
        case 0:
            m_first.setEnabled( state );
            break;

        case 1:
            m_last.setEnabled( state );
            break;

        case 2:
            m_next.setEnabled( state );
            break;

        case 3:
            m_previous.setEnabled( state );
            break;
        }
    }

    /**
     * First traversable object action.
     */
    private static class FirstAction extends AbstractAction
    {
        /** Traversable actions. */
        private final TraversableActions outer;

        /**
         * First action constructor.
         * @param parent Traversable actions.
         */
        public FirstAction( final TraversableActions parent )
        {
            super( "First" );

            outer = parent;
            
            // The icon is optional. The path is resolved relative to this class's package, and
            // when the image is absent the action shows only its text.
            URL imageUrl = com.hp.ov.ui.swing.component.TraversableActions.class.getResource( "images/first.24.gif" );

            if( imageUrl != null)
            {
                ImageIcon icon = new ImageIcon( imageUrl );
                
                this.putValue( Action.SMALL_ICON, icon );
            }

            this.putValue( Action.SHORT_DESCRIPTION, "First" );
        }

        /**
         * Catch action events
         */
        public void actionPerformed( ActionEvent event )
        {
            // The listener may veto the move; otherwise code 0 requests the first object and the
            // listener receives the result of moveTo.
            if( outer.m_listener.allowMove() )
            {
                outer.m_listener.movedTo( outer.m_traversable.moveTo( outer.m_type, 0 ) );
            }
        }
    }

    /**
     * Last traversable object action.
     */
    private static class LastAction extends AbstractAction
    {
        /** Traversable actions. */
        private final TraversableActions outer;

        /**
         * Last action constructor.
         * @param parent Traversable actions.
         */
        public LastAction( final TraversableActions parent )
        {
            super( "Last" );

            outer = parent;
            
            // As for First: the icon is added only when the image resource exists.
            URL imageUrl = com.hp.ov.ui.swing.component.TraversableActions.class.getResource( "images/last.24.gif" );

            if( imageUrl != null)
            {
                ImageIcon icon = new ImageIcon( imageUrl );
                
                this.putValue( Action.SMALL_ICON, icon );
            }

            this.putValue( Action.SHORT_DESCRIPTION, "Last" );
        }

        /**
         * Catch action events
         */
        public void actionPerformed( ActionEvent event )
        {
            // Code 1 requests the last object, matching setMovePropertyEnabled's numbering.
            if( outer.m_listener.allowMove() )
            {
                outer.m_listener.movedTo( outer.m_traversable.moveTo( outer.m_type, 1 ) );
            }
        }
    }

    /**
     * Next traversable object action.
     */
    private static class NextAction extends AbstractAction
    {
        /** Traversable actions. */
        private final TraversableActions outer;

        /**
         * Next action constructor.
         * @param parent Traversable actions.
         */
        public NextAction( final TraversableActions parent )
        {
            super( "Next" );

            outer = parent;

            // As for First: the icon is added only when the image resource exists.
            URL imageUrl = com.hp.ov.ui.swing.component.TraversableActions.class.getResource( "images/forward.24.gif" );

            if( imageUrl != null)
            {
                ImageIcon icon = new ImageIcon( imageUrl );
                
                this.putValue( Action.SMALL_ICON, icon );
            }

            this.putValue( Action.SHORT_DESCRIPTION, "Next" );
        }

        /**
         * Catch action events
         */
        public void actionPerformed( ActionEvent event )
        {
            // Code 2 requests the next object, matching setMovePropertyEnabled's numbering.
            if( outer.m_listener.allowMove() )
            {
                outer.m_listener.movedTo( outer.m_traversable.moveTo( outer.m_type, 2 ) );
            }
        }
    }

    /**
     * Previous traversable object action.
     */
    private static class PreviousAction extends AbstractAction
    {
        /** Traversable actions. */
        private final TraversableActions outer;

        /**
         * Previous action constructor.
         * @param parent Traversable actions.
         */
        public PreviousAction( final TraversableActions parent )
        {
            super( "Previous" );

            outer = parent;
            
            // As for First: the icon is added only when the image resource exists.
            URL imageUrl = com.hp.ov.ui.swing.component.TraversableActions.class.getResource( "images/back.24.gif" );

            if( imageUrl != null)
            {
                ImageIcon icon = new ImageIcon( imageUrl );
                
                this.putValue( Action.SMALL_ICON, icon );
            }

            this.putValue( Action.SHORT_DESCRIPTION, "Previous" );
        }

        /**
         * Catch action events
         */
        public void actionPerformed( ActionEvent event )
        {
            // Code 3 requests the previous object, matching setMovePropertyEnabled's numbering.
            if( outer.m_listener.allowMove() )
            {
                outer.m_listener.movedTo( outer.m_traversable.moveTo( outer.m_type, 3 ) );
            }
        }
    }
    
}
