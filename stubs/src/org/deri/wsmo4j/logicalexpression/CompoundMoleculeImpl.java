/* Stand-in for the WSMO API (org.deri.wsmo4j.logicalexpression.CompoundMoleculeImpl): several molecules about one term. */
package org.deri.wsmo4j.logicalexpression;

import java.util.ArrayList;
import java.util.List;

import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.Visitor;

public class CompoundMoleculeImpl implements CompoundMolecule {
	private final List<Molecule> operands;

	public CompoundMoleculeImpl(List<Molecule> operands) {
		this.operands = new ArrayList<Molecule>(operands);
	}

	public List<Molecule> listOperands() {
		return new ArrayList<Molecule>(operands);
	}

	public List<MembershipMolecule> listMemberShipMolecules() {
		List<MembershipMolecule> result = new ArrayList<MembershipMolecule>();
		for (Molecule m : operands) {
			if (m instanceof MembershipMolecule) {
				result.add((MembershipMolecule) m);
			}
		}
		return result;
	}

	public List<AttributeValueMolecule> listAttributeValueMolecules() {
		List<AttributeValueMolecule> result = new ArrayList<AttributeValueMolecule>();
		for (Molecule m : operands) {
			if (m instanceof AttributeValueMolecule) {
				result.add((AttributeValueMolecule) m);
			}
		}
		return result;
	}

	public void accept(Visitor visitor) {
		visitor.visitCompoundMolecule(this);
	}
}
