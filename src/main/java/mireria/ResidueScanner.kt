package mireria

import net.sollelor.cleankit.utils.FileSizer

/** What the residue scan measures folders with. */
class ResidueScanner(val fileSizer: FileSizer = FileSizer())
