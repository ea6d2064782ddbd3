package org.aldaza.axiom.operations;

import java.util.HashSet;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.aldaza.axiom.editor.editparts.AxiomConnectionEditPart;
import org.aldaza.axiom.model.AbstractModel;
import org.aldaza.axiom.model.AxiomContentsModel;
import org.aldaza.axiom.model.AxiomRootModel;
import org.aldaza.axiom.model.ManhattanConnectionModel;
import org.aldaza.axiom.model.MemberOfModel;
import org.aldaza.axiom.model.ModelWithConnections;
import org.aldaza.axiom.model.OperatorModel;
import org.aldaza.axiom.model.RefinableModel;
import org.aldaza.axiom.model.RelationModel;
import org.aldaza.axiom.model.VarNameHolderModel;
import org.aldaza.axiom.model.VarNameModel;
import org.aldaza.axiom.model.commands.ConnectionCreateCommand;
import org.aldaza.axiom.model.commands.ContainerAddChildCommand;
import org.aldaza.axiom.model.commands.VarNameChangeCommand;
import org.aldaza.axiom.plugin.AxiomEditorPlugin;

/**
 * A number of static methods which create Commands to be executed
 * by the user. The methods in this class use other low level methods
 * to control the creation and connection of Models.
 * 
 */
public class ModelOperations {
	
	/**
	 * Runs the command on the open editor's command stack so it can be undone; an editor must be
	 * open.
	 */
	public static void executeCommand(Command command) {
		CommandStack stack = (CommandStack)AxiomEditorPlugin.getAxiomEditor().getAdapter(org.eclipse.gef.commands.CommandStack.class);
		stack.execute(command);
	}

	/**
	 * Creates a command which appends a model to the current AxiomContentsModel.
	 * @param model the model object to add
	 * @return the Command
	 */
	public static Command getCreateCommand(ModelWithConnections model) {
		AxiomContentsModel contents = AxiomEditorPlugin.getAxiomContentsModel();
		// Returns null when no contents model is open or no model is given.
		if (contents==null||model==null) return null;
		return new ContainerAddChildCommand(contents,model);
	}
	
	/**
	 * Creates the ConnectionCreateCommand necessary for creating a connection
	 * from the source to the target Model
	 * @param source The source Model which will be used in the connection
	 * @param target The target Model which will be used in the connection
	 * @return the ConnectionCreateCommand
	 */
	public static Command getConnectionCommand(ModelWithConnections source, ModelWithConnections target) {
		// The connection is only configured here; its ends are attached when the returned command
		// executes.
		ManhattanConnectionModel conn = new ManhattanConnectionModel();
		conn.setSource(source);
		conn.setTarget(target);

		return new ConnectionCreateCommand(conn);
	}
	
	/**
	 * Connects two objects. Doesn't handle upgrading the target's VarName.
	 * 
	 * @param src the source model
	 * @param dst the target model
	 */
	public static void connect(ModelWithConnections src, ModelWithConnections dst) {
		// Attaches both ends right away, outside any command, so this cannot be undone through the
		// command stack.
		ManhattanConnectionModel conn = new ManhattanConnectionModel();
		conn.setSource(src);
		conn.setTarget(dst);
		conn.attachSource();
		conn.attachTarget();
	}

	/**
	 *  going down on the entire structure, adding commands spreading varName
	 * @throws VarNameModel.VarNameException 
	 */
	private static void getSpreadVarNameCommands(VarNameModel varName, ModelWithConnections root,
			CompoundCommand accumulator, HashSet<ModelWithConnections> visited) throws VarNameModel.VarNameException {
		// The visited set stops the walk on cycles and on elements reachable by more than one
		// path, so each element gets at most one change command.
		if (visited.contains(root)) return; else visited.add(root);

		if (root instanceof VarNameHolderModel) {
			VarNameHolderModel holder = (VarNameHolderModel) root;
			// Compared by reference: a holder already sharing this exact VarNameModel gets no
			// command, but the walk still continues beyond it.
			if (holder.getVarNameModel()!=varName) {
				Command changeCommand = new VarNameChangeCommand(holder, varName);
				accumulator.add(changeCommand);
			}
			
			// MemberOf elements pass the name on to their chain origins; other refinable elements
			// pass it to the model refining them, if there is one.
			if (root instanceof MemberOfModel) {
				for (RefinableModel origin : root.listChainOrigins()) {
					getSpreadVarNameCommands(varName, origin, accumulator,visited);
				}
			} else if (root instanceof RefinableModel) {
				ModelWithConnections refining = ((RefinableModel)root).getRefiningModel();
				if (refining!=null) getSpreadVarNameCommands(varName, refining, accumulator,visited);
			}
		} else if (root instanceof OperatorModel) {
			OperatorModel operator = (OperatorModel) root;
			for (ModelWithConnections operand : operator.listOperands()) {
				getSpreadVarNameCommands(varName, operand, accumulator, visited);
			}
		} else if (root instanceof RelationModel) {
			// do nothing
		} else {
			// Any other type aborts the whole spread; addSpreadVarNameCommands then drops all the
			// commands collected so far.
			throw new VarNameModel.VarNameException("Cannot spread variable ?"+varName.getName()+"\nto object of type "+root.getClass().getName()+".");
		}
	}

	/**
	 * Returns a Command that will update variableNames on the target model.
	 * The operation is different depending on whether the source model is a
	 * RefinableModel or not.
	 */
	public static Command addSpreadVarNameCommands(Command connCommand, ModelWithConnections src, ModelWithConnections dst) {

		VarNameModel varNameModel = null;
		CompoundCommand accumulator = new CompoundCommand();
		// A refinable source supplies its own name and gets a new one if it has none; creating it
		// is a command, so it is undone together with the rest.
		if (src instanceof RefinableModel) {
			RefinableModel refinable = (RefinableModel)src;

			varNameModel = refinable.getVarNameModel();
			if (varNameModel == null) {
				varNameModel = refinable.createVarNameModel();
				accumulator.add(new VarNameChangeCommand(refinable, varNameModel));
			}
		} else {
			List<RefinableModel> srcOrigins = src.listChainOrigins();
			// A source with no chain origins has no name to spread, so only the connection command
			// is returned.
			if (srcOrigins.size()==0) return connCommand;
			// Only the first chain origin's name is used.
			varNameModel = srcOrigins.get(0).getVarNameModel();
		}
		
		// The connection goes into the compound before the spread commands, so it executes first
		// and is undone last.
		accumulator.add(connCommand);
		try {
			getSpreadVarNameCommands(varNameModel, dst, accumulator,new HashSet<ModelWithConnections>());
			return accumulator;
		} catch (VarNameModel.VarNameException ex) {
			// On failure the message is only printed and null is returned, so neither the
			// connection nor any name change takes place.
			System.out.println(ex.getMessage()); // FIXME some error dialog
		}
		return null;
	}

	/**
	 * Executes a set of commands which append a new model to the current AxiomContentsModel
	 * and connect the existing source model to the specified target.
	 * It also calls addSpreadVarNameCommands to propagate the variableName across the
	 * hierarchy of components.
	 * @param newModel
	 * @param existingSourceModel
	 * @param targetModel
	 */
	public static void createAndConnect(ModelWithConnections newModel,
			ModelWithConnections existingSourceModel, ModelWithConnections targetModel) {
		CompoundCommand compoundCommand = new CompoundCommand();
		// Creation goes first in the compound so the new model exists before it is connected.
		compoundCommand.add(getCreateCommand(newModel));
		Command connCommand = getConnectionCommand(existingSourceModel,targetModel);
		connCommand = addSpreadVarNameCommands(connCommand,existingSourceModel,targetModel);
		// Without its connection the new model is not created either.
		if (connCommand == null) return;
		compoundCommand.add(connCommand);
		executeCommand(compoundCommand);
	}
	
	/**
	 * Adds a new model to the current contents. If the axiom root has
	 * no top model yet, the new model is also connected to the root.
	 * @param model the model to add
	 */
	public static void createAndConnectToAxiomRoot(ModelWithConnections model) {
		AxiomContentsModel contents = AxiomEditorPlugin.getAxiomContentsModel();
		AxiomRootModel axiomRoot = contents.getAxiomRoot();
		
		if (axiomRoot.getTopModel() == null) {
			// With no top model yet, the root itself is the source: the new model is connected to
			// it and receives the root's name.
			createAndConnect(model, axiomRoot, model);
		} else {
			executeCommand(getCreateCommand(model));
		}
	}
	
	/**
	 *  returns a Rectangle in the middle of the two objects, with size -1
	 */
	public static Rectangle getMiddleOf(AbstractModel m1, AbstractModel m2) {
		Rectangle r1 = (Rectangle)m1.getConstraint();
		Rectangle r2 = (Rectangle)m2.getConstraint();
		// Averages the top-left corners, not the centres: corners (10,20) and (30,60) give
		// (20,40).
		int mid_x = (r1.x + r2.x) / 2;
		int mid_y = (r1.y + r2.y) / 2;
		// A width and height of -1 is read by the draw2d XY layout as the figure's preferred size.
		return new Rectangle(mid_x,mid_y,-1,-1);
	}

	public static Rectangle getMiddleOf(AxiomConnectionEditPart connectionEditPart) {
		Point p = connectionEditPart.getConnectionFigure().getBounds().getCenter();
		// Moves the top-left corner 50 left and 15 up from the connection's centre: a centre at
		// (200,100) gives (150,85).
		return new Rectangle(p.x - 50,p.y - 15,-1,-1);
	}
}
